package com.elnoren.mobile.resource.flower;

/**
 * StatisUserDataView.
 */
public class StatisUserDataView {
}
