package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stand-in for the AWS SDK's TransferUtility (the SDK needs Cognito credentials and S3 in the
 * cloud, which can't be had here). An upload PUTs the file's bytes over HTTP to
 * {@code bucket + "/" + key} on a worker thread: the bucket starts from the app's storage setting
 * (values/settings.xml s3_bucket_name, s3_log_folder), an address of local.storage.LocalStorage
 * here, so the URL the app then sends as the message (getBucket() + "/" + name) is the one the
 * storage serves the file at. The observer's listener hears IN_PROGRESS, the progress and
 * COMPLETED, or FAILED with the error, on the main thread, as the app's listeners expect.
 */
public class TransferUtility {
    private static final int BLOCK = 8192;

    private static int nextId = 1;

    private final ClientConfiguration configuration;
    private final Map<Integer, TransferObserver> transfers = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "transfer-utility");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    TransferUtility(AmazonS3Client s3Client) {
        configuration = s3Client.getConfiguration();
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a TransferUtility over the given client; the default bucket is not used (every upload names its own). */
    public static class Builder {
        private AmazonS3Client s3Client;

        public Builder context(Context context) {
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public Builder defaultBucket(String bucket) {
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(s3Client);
        }
    }

    /** Starts uploading file to bucket/key and returns its observer at once. */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList acl) {
        TransferObserver observer;
        synchronized (TransferUtility.class) {
            observer = new TransferObserver(nextId++, bucket, key, file);
        }
        transfers.put(observer.getId(), observer);
        start(observer);
        return observer;
    }

    /** Stops the upload of that id; false for an unknown id. The listener hears CANCELED. */
    public boolean cancel(int id) {
        TransferObserver observer = transfers.get(id);
        if (observer == null) {
            return false;
        }
        observer.canceled = true;
        return true;
    }

    /** Uploads that id's file again from its start; null for an unknown id. */
    public TransferObserver resume(int id) {
        TransferObserver observer = transfers.get(id);
        if (observer != null) {
            observer.canceled = false;
            start(observer);
        }
        return observer;
    }

    /**
     * Uploads on a worker thread. As the SDK does, a failed request (a refused connection, or a
     * kept-alive one the server has closed) is sent again up to the configuration's maxErrorRetry
     * times before the listener hears of the failure.
     */
    private void start(TransferObserver observer) {
        worker.execute(() -> {
            for (int attempt = 0; ; attempt++) {
                try {
                    put(observer);
                    return;
                } catch (IOException e) {
                    if (attempt >= configuration.getMaxErrorRetry()) {
                        report(observer, listener -> listener.onError(observer.getId(), e));
                        report(observer, listener -> listener.onStateChanged(observer.getId(), TransferState.FAILED));
                        return;
                    }
                }
            }
        });
    }

    private void put(TransferObserver observer) throws IOException {
        File file = observer.getFile();
        long total = file.length();
        report(observer, listener -> listener.onStateChanged(observer.getId(), TransferState.IN_PROGRESS));
        HttpURLConnection connection = (HttpURLConnection) new URL(observer.getBucket() + "/" + observer.getKey()).openConnection();
        connection.setConnectTimeout(configuration.getConnectionTimeout());
        connection.setReadTimeout(configuration.getSocketTimeout());
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(total);
        boolean canceled = false;
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[BLOCK];
            long sent = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (observer.canceled) {
                    canceled = true;
                    break;
                }
                out.write(buffer, 0, n);
                sent += n;
                long current = sent;
                report(observer, listener -> listener.onProgressChanged(observer.getId(), current, total));
            }
        } catch (IOException e) {
            // A canceled upload closes its body short, which the connection refuses.
            if (!canceled) {
                throw e;
            }
        }
        if (canceled) {
            connection.disconnect();
            report(observer, listener -> listener.onStateChanged(observer.getId(), TransferState.CANCELED));
            return;
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        if (status / 100 != 2) {
            throw new IOException("storage answered " + status + " for " + observer.getBucket() + "/" + observer.getKey());
        }
        report(observer, listener -> listener.onStateChanged(observer.getId(), TransferState.COMPLETED));
    }

    /** Hands an event to the observer's listener (the one set when it arrives) on the main thread. */
    private void report(TransferObserver observer, Consumer<TransferListener> event) {
        main.post(() -> {
            TransferListener listener = observer.getListener();
            if (listener != null) {
                event.accept(listener);
            }
        });
    }
}
