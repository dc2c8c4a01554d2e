package com.lorsarix.display2021;

/**
 * Interface fields are implicitly public static final, so every implementer reads these clock ids
 * directly.
 */
public interface variable_constants {
    //defines a static value as constants
    //constant for all type of clocks
    static int v_clock_digital = 0;
    static int v_clock_analog = 1;
    static int v_clock_red = 2;
    static int v_clock_spider = 3;

}
