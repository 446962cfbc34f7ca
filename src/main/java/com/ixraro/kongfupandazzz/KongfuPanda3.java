/*
 * Subclass of KongfuPanda whose onCreate adds nothing and only defers to the parent.
 */
package com.ixraro.kongfupandazzz;

import android.os.Bundle;

import com.ixraro.kongfupanda.KongfuPanda;

public class KongfuPanda3 extends KongfuPanda {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
