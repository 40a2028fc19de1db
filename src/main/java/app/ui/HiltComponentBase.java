package app.ui;

/**
 * Marker base joining two interfaces. It declares no members itself.
 */
public abstract class HiltComponentBase implements ac.c_2.b_2, dc.a_2 { }
