/*
 * Lists the three states an operation can report: success, error or loading.
 */
package com.gardador.servicetool.common_android;

public enum LoadState {
    SUCCESS,
    ERROR,
    LOADING
}
