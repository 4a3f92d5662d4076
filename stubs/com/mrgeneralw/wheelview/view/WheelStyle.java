// Stand-in for the wheel view library, which no registry serves: the colours and text sizes (sp)
// of a WheelView's rows, the selected row told apart.
package com.mrgeneralw.wheelview.view;

public class WheelStyle {
    public int textColor;
    public int selectedTextColor;
    public int backgroundColor;
    public float textSize = 16;
    public float selectedTextSize = 20;
}
