/*
 * Abstract result sink with one success hook and one failure hook per typed result.
 */
package com.calmetra.companionapplib.request.callback;

public abstract class Callback<T> {

    public abstract void onSuccess(T result);


    public abstract void onFailure(Throwable throwable);
}
