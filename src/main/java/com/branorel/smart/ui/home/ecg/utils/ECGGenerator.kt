/*
 * Declares an empty class with no members or behaviour.
 */
package com.branorel.smart.ui.home.ecg.utils

class ECGGenerator
