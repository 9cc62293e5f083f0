// Stand-in for the Google Play services OnCompleteListener: told the task once it is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
