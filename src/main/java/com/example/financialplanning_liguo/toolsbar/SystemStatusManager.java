/*
 * Declares an empty class; it holds no state and defines no methods.
 */
package com.example.financialplanning_liguo.toolsbar;

public class SystemStatusManager {
}
