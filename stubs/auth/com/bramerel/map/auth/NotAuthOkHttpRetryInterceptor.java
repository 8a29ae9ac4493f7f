// Stand-in for the auth library's retry interceptor: retries a request that fails with an
// IOException, up to executionCount attempts, retryInterval ms apart.
package com.bramerel.map.auth;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NotAuthOkHttpRetryInterceptor implements Interceptor {

    private int executionCount = 1;
    private long retryInterval;

    public static NotAuthOkHttpRetryInterceptor builder() {
        return new NotAuthOkHttpRetryInterceptor();
    }

    public NotAuthOkHttpRetryInterceptor executionCount(int executionCount) {
        this.executionCount = executionCount;
        return this;
    }

    public NotAuthOkHttpRetryInterceptor retryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
        return this;
    }

    public NotAuthOkHttpRetryInterceptor build() {
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        for (int attempt = 1; ; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                if (attempt >= executionCount) {
                    throw e;
                }
                try {
                    Thread.sleep(retryInterval);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }
}
