// Stand-in for the repackaged Lottie task: wraps a com.airbnb.lottie.LottieTask of a composition.
package com.vivo.mobilead.lottie;

public class LottieTask<T> {

    private final com.airbnb.lottie.LottieTask<com.airbnb.lottie.LottieComposition> task;

    LottieTask(com.airbnb.lottie.LottieTask<com.airbnb.lottie.LottieComposition> task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public LottieTask<T> addListener(final LottieListener<T> listener) {
        task.addListener(new com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition>() {
            @Override
            public void onResult(com.airbnb.lottie.LottieComposition result) {
                listener.onResult((T) new LottieComposition(result));
            }
        });
        return this;
    }

    public LottieTask<T> addFailureListener(LottieListener<Throwable> listener) {
        task.addFailureListener(listener);
        return this;
    }
}
