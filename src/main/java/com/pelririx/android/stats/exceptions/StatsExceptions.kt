/*
 * Exceptions the stats SDK raises for initialisation and ad-unit errors.
 */
package com.pelririx.android.stats.exceptions

class InitException(message: String) : Exception(message)

class AdUnitException(message: String) : Exception(message)
