/*
 * Subclass of KongfuPanda in this package; onCreate simply passes through to the parent
 * implementation.
 */
package com.ixraro.xzjh;

import android.os.Bundle;

import com.ixraro.kongfupanda.KongfuPanda;

public class KongfuPanda3 extends KongfuPanda {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
