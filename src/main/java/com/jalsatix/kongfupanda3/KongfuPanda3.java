/*
 * Subclasses KongfuPanda with no added behaviour, since onCreate does nothing beyond calling the
 * parent's onCreate.
 */
package com.jalsatix.kongfupanda3;

import android.os.Bundle;

import com.ixraro.kongfupanda.KongfuPanda;

public class KongfuPanda3 extends KongfuPanda {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
