/*
 * Builds and sends a statistics upload and handles its outcome. run gathers device, product, app
 * and system packets, serializes them, puts a plain header in front of the YJSDK-encoded body, and
 * posts the result with a SendTask whose reply is written into buffer. The SendTask reports back
 * through onStateChanged, which decodes the reply when the send finishes, records the result
 * through UploadGate, and retries on error while uploadPending is set. state keeps a second upload
 * from starting while one is running.
 */
package com.sdk.yijie.sdk;

import android.util.Log;

import com.sdk.code.YJSDK;

public final class UploadTask implements StateListener, Runnable {

    /**
     * Built lazily by buildStatusSwitchMap and indexed by TaskStatus ordinal, it gives the case
     * label that onStateChanged switches on.
     */
    private static int[] statusOrdinalMap;
    private static int STATE_IDLE = 0;
    private static int STATE_UPLOADING = 1;
    private int state;
    private ResourceUtil packetSender = new ResourceUtil();
    private PacketWriter buffer = null;
    /**
     * Starts true, so the first error triggers a retry, and is cleared once that retry has been
     * started.
     */
    private boolean uploadPending = true;

    private synchronized void setState(int newState) {
        this.state = newState;
    }

    /**
     * Any exception from UploadGate counts as not allowed, so a gate that throws never starts an
     * upload.
     */
    private static boolean isUploadAllowed() {
        try {
            return UploadGate.shouldUpload();
        } catch (Throwable e) {
            EnvInfo.logError(e);
            return false;
        }
    }

    public final void startUploadIfNeeded() {
        EnvInfo.log("try StartUpload");

        // Skips when an upload is already running. run is called directly on the caller's thread
        // to build the request and hand it off.
        if (STATE_UPLOADING != state && isUploadAllowed()) {
            uploadPending = true;
            run();
        }
    }

    @Override
    public final void onStateChanged(TaskStatus taskStatus) {
        Log.e("statistics", "onDownloadTaskStatusChanged #status=" + taskStatus);
        // Only Finished (case 4) and Error (case 5) are handled. The other statuses map to labels
        // with no case and are ignored.
        switch (buildStatusSwitchMap()[taskStatus.ordinal()]) {
            case 4:
                boolean hasReply = false;
                // A reply shorter than 16 bytes counts as no reply, and state returns to idle
                // without recording a result.
                if (buffer.size() >= 16) {
                    hasReply = true;
                }

                if (hasReply) {
                    try {
                        PacketDecoder decoder = new PacketDecoder();
                        decoder.registerParser(PacketType.STATS_UPLOAD_RESPONSE, new StatsUploadChunkParser());
                        // A decode failure, or a missing response packet that makes pkt null, is
                        // caught and recorded as a failed upload. A result of 0 means success.
                        PayPacketTable table = decoder.decode(buffer.toByteArray());
                        StatsUploadChunk pkt = (StatsUploadChunk) table.getPacket(PacketType.STATS_UPLOAD_RESPONSE);
                        UploadGate.setUploadResult(pkt.result == 0);
                    } catch (Throwable e) {
                        UploadGate.setUploadResult(false);
                    }
                }

                setState(STATE_IDLE);
                break;
            case 5:
                // State goes idle first so the uploading check does not block the retry below.
                // After the retry call, uploadPending is cleared and a failure is recorded for
                // this attempt.
                setState(STATE_IDLE);
                if (uploadPending) {
                    EnvInfo.setRetry(true);
                    startUploadIfNeeded();
                    uploadPending = false;
                }
                UploadGate.setUploadResult(false);
                break;
        }
    }

    @Override
    public final void run() {
        EnvInfo.log("StartUpload");
        Log.e("statistics", "StartUpload");
        // Marked uploading before any work, and every early exit below resets it to idle.
        setState(STATE_UPLOADING);
        try {
            PacketEncoder encoder = new PacketEncoder();
            System.currentTimeMillis();
            // Device info is added only when DeviceUtil allows it, while the product, app and
            // system packets are always added.
            if (DeviceUtil.shouldReportDevice(EnvInfo.getContext())) {
                DeviceInfoPacket packet = new DeviceInfoPacket();
                packet.setMode(0);
                encoder.addPacket(packet);
            }
            ProductInfoPacket prod = new ProductInfoPacket();
            prod.writeAll();
            encoder.addPacket(prod);
            AppInfoPacket app = new AppInfoPacket();
            app.collect();
            encoder.addPacket(app);
            SystemInfoPacket sys = new SystemInfoPacket();
            sys.collect();
            encoder.addPacket(sys);
            // If UploadGate rejects the collected app and system info, nothing is sent and the
            // attempt counts as failed.
            if (!UploadGate.checkInfo(app, sys)) {
                setState(STATE_IDLE);
                UploadGate.setUploadResult(false);
                return;
            }
            byte[] body = encoder.encode();
            // The header carries the length of the plain body computed before YJEncode, while the
            // bytes sent after it are the encoded body.
            byte[] header = encoder.encodeWithHeader(body.length);
            byte[] encodedBody = YJSDK.YJEncode(body);
            PacketWriter request = new PacketWriter();
            request.writeBytes(header);
            request.writeBytes(encodedBody);
            // Each attempt gets a fresh buffer for the server reply, which onStateChanged later
            // decodes.
            this.buffer = new PacketWriter();
            SendTask task = new SendTask(ServerConfig.url, this.buffer, this);
            task.setRequest(SendTask.METHOD_POST, request.toByteArray());
            this.packetSender.execute(task, true);
        } catch (Throwable e) {
            // Any failure while building or handing off the request resets state and records a
            // failed upload.
            EnvInfo.logError(e);
            setState(STATE_IDLE);
            UploadGate.setUploadResult(false);
        }
    }

    // maps each task status to the case label used in onStateChanged
    private static int[] buildStatusSwitchMap() {
        // Built on first use and cached in the static field. Each entry is set in its own try, so
        // a TaskStatus constant missing at runtime leaves its slot at 0 instead of failing.
        int[] statusOrdinalMap = UploadTask.statusOrdinalMap;
        if (statusOrdinalMap == null) {
            statusOrdinalMap = new int[TaskStatus.values().length];
        } else {
            return statusOrdinalMap;
        }

        try {
            statusOrdinalMap[TaskStatus.Canceled.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinalMap[TaskStatus.Error.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinalMap[TaskStatus.Finished.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinalMap[TaskStatus.Pending.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinalMap[TaskStatus.Started.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinalMap[TaskStatus.Stopped.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        UploadTask.statusOrdinalMap = statusOrdinalMap;
        return statusOrdinalMap;
    }
}
