/*
 * Concrete activity that inherits all its behaviour from the native Unity activity.
 */
package com.draranix.sishen;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
