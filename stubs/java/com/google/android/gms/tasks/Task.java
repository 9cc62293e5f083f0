// Stand-in for the Google Play services Task: the outcome of a call, told to listeners once it is
// complete.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    public abstract boolean isSuccessful();

    public abstract boolean isComplete();

    public abstract T getResult();

    public abstract <X extends Throwable> T getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();
}
