/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): a link to put into a
 * text. The text between two occurrences of pattern becomes a link to url, drawn in color when
 * one is given (else the theme's link colour).
 */
package com.calldorado.util

data class LinkifyModel(val pattern: String, val url: String, val color: Int?)
