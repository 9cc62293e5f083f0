// Part of the Google Play services Task stand-in: a task that is complete from the start, with
// either a result or the exception it failed with; listeners are told at once.
package com.google.android.gms.tasks;

public final class CompletedTask<T> extends Task<T> {

    private final T result;
    private final Exception exception;

    private CompletedTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> CompletedTask<T> succeeded(T result) {
        return new CompletedTask<>(result, null);
    }

    public static <T> CompletedTask<T> failed(Exception exception) {
        return new CompletedTask<>(null, exception);
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    @Override
    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
