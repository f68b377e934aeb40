package com.dto;

/** Menu info unit: the screens only hold lists of it. */
public class DdayInfoUnit {
}
