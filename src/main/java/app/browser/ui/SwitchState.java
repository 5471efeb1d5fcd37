/*
 * Two int constants for a switch's state: 1 for on and -1 for off.
 */
package app.browser.ui;

public class SwitchState {

    public static int STATE_ON = 1;
    public static int STATE_OFF = -1;

}
