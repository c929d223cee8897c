/*
 * Runs encoder operations over a USB accessory cable from a bindable Android service and reports
 * each outcome as Resource values on a MutableLiveData supplied by the caller. Each public start
 * method submits a private worker to the network IO executor and returns at once. The worker shows
 * a foreground notification, opens a CommandSession, sends commands through the RequestQueue and
 * maps replies to Resource values. In its finally block it disables the cable and leaves the
 * foreground. Several workers retry with the factory key table when the first attempt fails with
 * code -26, and the firmware workers keep reading progress frames until a final status arrives.
 */
package com.assaabloy.hospitality.vostio.encoder.operation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import dagger.android.DaggerService;

import app.usb.connection.CableMonitor;
import app.usb.connection.UsbAccessoryConnection;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.AdminLoginResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderResponse;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.FwUpdateResponseDto;
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivity;
import com.gardador.servicetool.common_android.CorrelationId;
import com.gardador.servicetool.common_android.LoadState;
import com.gardador.servicetool.common_android.VostioException;
import com.gardador.servicetool.common_android.db.entity.User;
import com.gardador.servicetool.common_android.util.VostioEncryptor;
import com.fasterxml.jackson.databind.ObjectMapper;

import encoder.commands.ApplyConfigCommand;
import encoder.commands.FirmwareCommand;
import encoder.commands.HandshakeCommand;
import encoder.commands.LoginCommand;
import encoder.commands.ReadInfoCommand;
import encoder.commands.ReadNetworkCommand;
import encoder.commands.ResetCommand;
import encoder.commands.StaticNetworkCommand;
import encoder.commands.SystemKeyCommand;
import encoder.commands.WriteBundleCommand;
import encoder.commands.WriteKeyCommand;
import encoder.commands.WriteMetadataCommand;

import app.core2.AppExecutors;
import app.core2.Resource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import app.security.keys.KeyBytes;

import logging.Logger;

import kotlin.Unit;

import app.parse.ApiRequest;
import app.parse.PendingRequest;
import app.parse.RequestQueue;

import res.ColorRes;
import res.IconRes;
import resources.StringRes;

import app.frame.CommandFrame;
import session.SessionChannel;

import app.util.TemplateRenderer;
import app.util.ThreadUtil;

/**
 * Clients bind through LocalBinder to call the start methods. The package-private fields below are
 * not assigned anywhere in this class, so they must be set before any start method runs.
 */
public class EncoderOperationService extends DaggerService {

    /**
     * Only getNetworkIO is used, so every encoder operation runs on that executor rather than on
     * the caller's thread.
     */
    AppExecutors executors;
    /**
     * Each CommandSession calls enable() on this, and each worker calls disable() in its finally
     * block.
     */
    CableMonitor connectionProvider;
    /**
     * Used both to create the notification channel in onCreate and to replace the text of the
     * running foreground notification.
     */
    NotificationManager notificationManager;

    /**
     * The same binder instance is returned for every bind.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Sends each PendingRequest, with either NO_RETRY or RETRY_1_TIME as its policy.
     */
    RequestQueue requestQueue;
    /**
     * Passed to User.getSystemKey, both for the session channel key and for the system key written
     * during key install.
     */
    VostioEncryptor encryptor;

    /**
     * Sends the firmware image, then keeps reading frames while the mapped status is LOADING.
     * InfoVoidResultMapper is used, so an info reply counts as success here, whereas the install
     * worker treats it as progress.
     */
    private void runFirmwareDownload(User user, byte[] fwBytes, CorrelationId correlationId, MutableLiveData<Resource<Void>> liveData) {
        try {
            Resource<Void> resource;
            try {
                String msg = getString(StringRes.firmware_download);
                Logger.debug(msg);
                startForeground(1, createNotification(msg));
                CommandSession session = new CommandSession(connectionProvider, user);
                // The first reply comes back through the queue with NO_RETRY, so a failed send is
                // not repeated.
                EncoderResponse response = requestQueue.executeWithRetry(session.newRequest(new FirmwareCommand(fwBytes, correlationId)), RequestQueue.RetryPolicy.NO_RETRY);

                // Each round maps the latest reply. A LOADING result is posted and the next frame
                // is awaited, while a SUCCESS or ERROR result ends the loop.
                do {
                    resource = response.apply(new InfoVoidResultMapper());
                    if (resource.status == LoadState.LOADING) {
                        liveData.postValue(resource);
                        try {
                            // The wait here is much shorter than the install worker's wait, and
                            // only this worker turns code -3 into a normal end.
                            response = session.receiveResponse(20000);
                        } catch (VostioException ex) {
                            // Error -3 during download is treated as success and ends the loop.
                            // The success value is posted once, after the finally block.
                            if (ex.getCode() == -3) {
                                resource = Resource.success();
                                break;
                            }
                            throw ex;
                        }
                    }
                }
                while (session.hasPendingResponse() && !isFinished(resource));
            } finally {
                // A failure to disable the cable is only logged, so it cannot replace the
                // operation's result or error.
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }

            // This runs only after the cable is disabled and the foreground is stopped, so
            // observers see the final value after cleanup.
            liveData.postValue(resource);
        } catch (VostioException | InterruptedException | ExecutionException | NullPointerException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Same loop as the download worker, but it uses VoidResultMapper and a longer wait per frame.
     * Any receive error, including code -3, goes to postError.
     */
    private void runFirmwareInstall(User user, byte[] fwBytes, CorrelationId correlationId, MutableLiveData<Resource<Void>> liveData) {
        try {
            Resource<Void> resource;
            try {
                String msg = getString(StringRes.firmware_install);
                Logger.debug(msg);
                startForeground(1, createNotification(msg));
                CommandSession session = new CommandSession(connectionProvider, user);
                EncoderResponse response = requestQueue.executeWithRetry(session.newRequest(new FirmwareCommand(fwBytes, correlationId)), RequestQueue.RetryPolicy.NO_RETRY);

                do {
                    // With this mapper only UpdateCompleted gives success and UpdateFailed gives
                    // error. Every other reply type is LOADING and keeps the loop reading.
                    resource = response.apply(new VoidResultMapper());
                    if (resource.status == LoadState.LOADING) {
                        liveData.postValue(resource);
                        response = session.receiveResponse(90000);
                    }
                }
                while (session.hasPendingResponse() && !isFinished(resource));
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }

            liveData.postValue(resource);
        } catch (VostioException | InterruptedException | ExecutionException | NullPointerException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Makes a short read for a frame the encoder may already have sent. It returns the DTO only
     * when the decoded reply is an info response, and null for any other reply type.
     */
    private EncoderInfoResponseDto pollEncoderInfo(CommandSession session) throws VostioException {
        try {
            EncoderResponse response = session.receiveResponse(200);
            if (isInfoResponse(response))
                return (EncoderInfoResponseDto) response;
            else
                return null;
        } catch (VostioException ex) {
            // Any error code other than -3 goes back to the caller unchanged.
            if (ex.getCode() != -3) {
                throw ex;
            }
            // on error -3, wait and then clear the connection's buffer
            ThreadUtil.sleep(500L);
            // After code -3 this waits, empties the encoder buffer and returns null. The caller
            // then sends an explicit ReadInfoCommand on the same session.
            session.connection.discardEncoderBuffer();
            return null;
        }
    }

    /**
     * Notification id 1 matches the id given to startForeground, so this replaces the text of the
     * running foreground notification.
     */
    private void updateNotification(String msg) {
        Notification notification = createNotification(msg);
        notificationManager.notify(1, notification);
    }

    /**
     * Tapping the notification opens EncoderActivity. The channel id must match the one registered
     * in onCreate.
     */
    private Notification createNotification(String msg) {
        Intent notificationIntent = new Intent(this, EncoderActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, updated in place.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(this, "channel_encoder_operation_service")
                .setContentTitle(getString(StringRes.notification_title))
                .setContentText(msg)
                .setSmallIcon(IconRes.notification_icon)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(this, ColorRes.notification_color))
                .build();
    }

    /**
     * Logs the exception, then rethrows it inside a local try so the catch clauses can choose the
     * user message by its runtime type. Every branch posts an error Resource with null data.
     */
    private <ResponseType> void postError(MutableLiveData<Resource<ResponseType>> responseLd, Exception ex) {
        Logger.logException(ex);
        try {
            throw ex;
        } catch (VostioException vostioException) {
            // VostioException supplies its own message through describe(this).
            responseLd.postValue(Resource.error(vostioException, vostioException.describe(this), null));
        } catch (InterruptedException interruptedException) {
            responseLd.postValue(Resource.error(ex, getString(StringRes.operation_interrupted), null));
        } catch (ExecutionException executionException) {
            // Executor failures are unwrapped. For example, an ExecutionException whose cause is a
            // VostioException shows the cause's message, but the wrapper stays the error object.
            Throwable throwable = executionException.getCause();
            if (throwable instanceof VostioException vostioException) {
                responseLd.postValue(Resource.error(ex, vostioException.describe(this), null));
            } else {
                responseLd.postValue(Resource.error(executionException, getString(StringRes.operation_failed), null));
            }
        } catch (Exception ex2) {
            responseLd.postValue(Resource.error(ex, getString(StringRes.operation_failed), null));
        }
    }

    /**
     * LOADING is the only status that keeps the firmware loops reading.
     */
    private boolean isFinished(Resource<Void> resin) {
        return resin.status == LoadState.SUCCESS || resin.status == LoadState.ERROR;
    }

    private boolean isInfoResponse(EncoderResponse resp) {
        // isAssignableFrom also accepts subclasses of EncoderInfoResponseDto.
        return EncoderInfoResponseDto.class.isAssignableFrom(resp.getClass());
    }

    /**
     * Attempts an admin login, with one queue retry. If the first attempt without the factory key
     * fails with code -26, it starts a fresh login task using the factory key instead of posting
     * the error.
     */
    private void loginAdmin(User user, boolean useFactoryKey, CorrelationId correlationId, MutableLiveData<Resource<AdminLoginResponseDto>> liveData) {
        try {
            Resource<AdminLoginResponseDto> resource;
            try {
                CommandSession session = new CommandSession(connectionProvider, user, useFactoryKey);
                LoginCommand loginCommand = new LoginCommand(user.getUsername(), correlationId);
                String msg = loginCommand.describe(this);
                startForeground(1, createNotification(msg));
                Logger.debug(msg);
                liveData.postValue(Resource.loading(msg, null));
                EncoderResponse response = requestQueue.executeWithRetry(session.newRequest(loginCommand), RequestQueue.RetryPolicy.RETRY_1_TIME);
                // AdminLoginResultMapper gives a success Resource only for an
                // AdminLoginResponseDto and null for every other reply type.
                resource = response.apply(new AdminLoginResultMapper());
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }
            liveData.postValue(resource);
        } catch (InterruptedException | ExecutionException | NullPointerException | VostioException ex) {
            // Example: useFactoryKey is false and the error has code -26, so a new task runs with
            // true. If that task also fails with -26, the flag is now true and the error is
            // posted.
            if (!useFactoryKey && VostioException.hasCode(ex, -26)) {
                Logger.debug("Failed to initiate handshake, trying with factory key...");
                // The retry runs as a new executor task. By then this task's finally block has
                // already disabled the cable, and the new session enables it again.
                startAdminLogin(liveData, user, true, correlationId);
            } else {
                postError(liveData, ex);
            }
        }
    }

    /**
     * Checks first whether an info frame is already waiting. Only when none arrives does it show
     * the foreground notification and request the info explicitly.
     */
    private void loadEncoderInfo(User user, CorrelationId correlationId, MutableLiveData<Resource<EncoderInfoResponseDto>> liveData) {
        try {
            EncoderInfoResponseDto infoResp;
            try {
                CommandSession session = new CommandSession(connectionProvider, user);
                // Creating the session enables the cable, so the finally block below is reached on
                // every path after this point.
                infoResp = pollEncoderInfo(session);

                if (infoResp == null) {
                    // no info from polling, have to request explicitly
                    ReadInfoCommand infoCommand = new ReadInfoCommand(correlationId);
                    String msg = infoCommand.describe(this);
                    startForeground(1, createNotification(msg));
                    liveData.postValue(Resource.loading(msg, null));
                    Logger.debug(msg);
                    PendingRequest<EncoderInfoResponseDto> pr = session.newRequest(infoCommand);
                    infoResp = requestQueue.executeWithRetry(pr, RequestQueue.RetryPolicy.RETRY_1_TIME);
                }
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }
            // infoResp comes either from the poll or from the explicit request.
            liveData.postValue(Resource.success(infoResp));
        } catch (InterruptedException | ExecutionException | VostioException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Reads the encoder's network settings. If the first attempt with the user's key fails with
     * code -26, it repeats the same command on a new session keyed with the factory table.
     */
    private void loadNetworkSettings(CorrelationId correlationId, MutableLiveData<Resource<EncoderNetworkSettingsResponseDto>> liveData, User user) {

        try {
            EncoderNetworkSettingsResponseDto readResp;
            try {
                String serviceMsg = getString(StringRes.network_settings);
                // The foreground starts with a generic title, and the notification text is then
                // replaced with the command's own description.
                startForeground(1, createNotification(serviceMsg));
                ReadNetworkCommand readCommand = new ReadNetworkCommand(correlationId);
                String msg = readCommand.describe(this);
                updateNotification(msg);
                Logger.debug(msg);
                liveData.postValue(Resource.loading(msg, null));

                try {
                    // The session is built through the overridable createSession hook for both
                    // attempts.
                    CommandSession session = this.createSession(this.connectionProvider, user, false);
                    PendingRequest<EncoderNetworkSettingsResponseDto> pendingRequest = session.newRequest(readCommand);
                    readResp = requestQueue.executeWithRetry(pendingRequest, RequestQueue.RetryPolicy.NO_RETRY);
                } catch (Exception ex) {
                    // Errors with any other code are rethrown to the outer handler.
                    if (!VostioException.hasCode(ex, -26)) {
                        throw ex;
                    }

                    // The second attempt reuses the same command object, and therefore the same
                    // correlation id.
                    CommandSession session = this.createSession(this.connectionProvider, user, true);
                    PendingRequest<EncoderNetworkSettingsResponseDto> pendingRequest = session.newRequest(readCommand);
                    readResp = requestQueue.executeWithRetry(pendingRequest, RequestQueue.RetryPolicy.NO_RETRY);
                }
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }

            liveData.postValue(Resource.success(readResp));

        } catch (InterruptedException | ExecutionException | NullPointerException | VostioException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Performs a handshake, first with the user's system key and then with the factory key on code
     * -26. The posted Boolean tells the caller which key succeeded.
     */
    private void initiateHandshake(CorrelationId correlationId, MutableLiveData<Resource<Boolean>> liveData, User user) {
        boolean usedFactoryKey = false;
        try {
            try {
                startForeground(1, createNotification(getString(StringRes.encoder_operation)));
                HandshakeCommand handshakeCommand = new HandshakeCommand(correlationId);
                String msg = handshakeCommand.describe(this);
                updateNotification(msg);
                liveData.postValue(Resource.loading(msg, null));
                try {
                    CommandSession session = new CommandSession(connectionProvider, user);
                    requestQueue.executeWithRetry(session.newRequest(handshakeCommand), RequestQueue.RetryPolicy.NO_RETRY);
                } catch (Exception ex) {
                    if (!VostioException.hasCode(ex, -26)) {
                        throw ex;
                    }
                    // The flag is set before the second attempt. If that attempt fails, the error
                    // is posted and the flag is never reported.
                    usedFactoryKey = true;
                    CommandSession session = new CommandSession(connectionProvider, user, usedFactoryKey);
                    requestQueue.executeWithRetry(session.newRequest(handshakeCommand), RequestQueue.RetryPolicy.NO_RETRY);
                }
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }

            // Example: the first attempt fails with -26 and the second succeeds, so true is
            // posted. If the first attempt succeeds, false is posted.
            liveData.postValue(Resource.success(usedFactoryKey));
        } catch (InterruptedException | ExecutionException | NullPointerException | VostioException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Resets the encoder using the same two-key fallback as the handshake. The reply is discarded,
     * and success is posted without data.
     */
    private void resetEncoder(CorrelationId correlationId, MutableLiveData<Resource<Unit>> liveData, User user) {
        try {
            try {
                startForeground(1, createNotification(getString(StringRes.encoder_reset)));
                ResetCommand resetCommand = new ResetCommand(correlationId);
                String msg = resetCommand.describe(this);
                Logger.debug(msg);
                updateNotification(msg);
                liveData.postValue(Resource.loading(msg, null));
                try {
                    CommandSession session = new CommandSession(connectionProvider, user);
                    requestQueue.executeWithRetry(session.newRequest(resetCommand), RequestQueue.RetryPolicy.NO_RETRY);
                } catch (Exception ex) {
                    if (!VostioException.hasCode(ex, -26)) {
                        throw ex;
                    }
                    // The first attempt uses the constructor directly, and the fallback goes
                    // through createSession with factory keys.
                    CommandSession session = this.createSession(this.connectionProvider, user, true);
                    requestQueue.executeWithRetry(session.newRequest(resetCommand), RequestQueue.RetryPolicy.NO_RETRY);
                }
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }

            liveData.postValue(Resource.success());
        } catch (InterruptedException | ExecutionException | NullPointerException | VostioException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Writes, over one session and in this order, the system key, the defaultKid and nfcUid
     * metadata, and then each entry of keyMap. An exception at any step stops the remaining
     * writes, and this method does not undo the earlier ones.
     */
    private void installKeys(User user, CorrelationId correlationId, MutableLiveData<Resource<Void>> liveData, String defaultKid, String nfcUid, Map<String, byte[]> keyMap) {
        try {
            try {
                startForeground(1, createNotification(getString(StringRes.encoder_operation)));
                CommandSession session = new CommandSession(connectionProvider, user);

                // write system key
                SystemKeyCommand command = new SystemKeyCommand(user.getSystemKey(this.encryptor), correlationId);
                String msg = command.describe(this);
                updateNotification(msg);
                liveData.postValue(Resource.loading(msg, null));
                requestQueue.executeWithRetry(session.newRequest(command), RequestQueue.RetryPolicy.RETRY_1_TIME);

                // write defaultKid and nfcUid
                WriteMetadataCommand metadataCommand = new WriteMetadataCommand(defaultKid, nfcUid, correlationId);
                String nfcMsg = metadataCommand.describe(this);
                updateNotification(nfcMsg);
                liveData.postValue(Resource.loading(nfcMsg, null));
                requestQueue.executeWithRetry(session.newRequest(metadataCommand), RequestQueue.RetryPolicy.RETRY_1_TIME);

                // writing keys
                updateNotification(getString(StringRes.writing_keys));
                liveData.postValue(Resource.loading(nfcMsg, null));

                // Keys are written in the map's iteration order. An empty map writes no keys and
                // still reports success.
                for (Map.Entry<String, byte[]> me : keyMap.entrySet()) {
                    WriteKeyCommand writeKeyCommand = new WriteKeyCommand(me.getKey(), me.getValue(), correlationId);
                    // Each key goes in its own request with one retry allowed.
                    requestQueue.executeWithRetry(session.newRequest(writeKeyCommand), RequestQueue.RetryPolicy.RETRY_1_TIME);
                }
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }

            liveData.postValue(Resource.success());
        } catch (InterruptedException | ExecutionException | NullPointerException | VostioException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Sends one StaticNetworkCommand carrying the IP, mask, gateway and DNS list. It falls back to
     * a factory-keyed session on code -26, as the reset does.
     */
    private void setStaticNetwork(CorrelationId correlationId, String ip, String subnetMask, String defaultGateway, String[] dns, MutableLiveData<Resource<Unit>> liveData, User user) {
        try {
            try {
                startForeground(1, createNotification(getString(StringRes.static_network)));
                StaticNetworkCommand staticNetworkCommand = new StaticNetworkCommand(correlationId, ip, subnetMask, defaultGateway, dns);
                String msg = staticNetworkCommand.describe(this);
                Logger.debug(msg);
                updateNotification(msg);
                liveData.postValue(Resource.loading(msg, null));
                Logger.debug("setting static network - ip: %s, subnet: %s, gateway: %s, dns: %s", ip, subnetMask, defaultGateway, dns);

                try {
                    CommandSession session = new CommandSession(connectionProvider, user);
                    // Each attempt opens its own session, and the single finally block disables
                    // the cable once.
                    requestQueue.executeWithRetry(session.newRequest(staticNetworkCommand), RequestQueue.RetryPolicy.NO_RETRY);
                } catch (Exception ex) {
                    if (!VostioException.hasCode(ex, -26)) {
                        throw ex;
                    }
                    CommandSession session = this.createSession(this.connectionProvider, user, true);
                    requestQueue.executeWithRetry(session.newRequest(staticNetworkCommand), RequestQueue.RetryPolicy.NO_RETRY);
                }
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }

            liveData.postValue(Resource.success());
        } catch (InterruptedException | ExecutionException | NullPointerException | VostioException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Returns immediately. The outcome arrives only through liveData, as it does for every start
     * method below.
     */
    public void startHandshake(MutableLiveData<Resource<Boolean>> liveData, User user, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.initiateHandshake(correlationId, liveData, user);
        });
    }

    /**
     * Uploads the configuration bundle, then sends the apply command on the same session. If the
     * upload throws, the apply command is never sent.
     */
    private void applyConfiguration(User user, byte[] configBytes, CorrelationId correlationId, MutableLiveData<Resource<Void>> liveData) {
        try {
            try {
                CommandSession session = new CommandSession(connectionProvider, user);
                WriteBundleCommand writeBundleCommand = new WriteBundleCommand(configBytes, correlationId);
                String msg = writeBundleCommand.describe(this);
                startForeground(1, createNotification(msg));
                Logger.debug(msg);
                liveData.postValue(Resource.loading(msg, null));

                requestQueue.executeWithRetry(session.newRequest(writeBundleCommand), RequestQueue.RetryPolicy.RETRY_1_TIME);

                // The literal argument is passed to ApplyConfigCommand exactly as written.
                ApplyConfigCommand applyConfigCommand = new ApplyConfigCommand(correlationId, "vostio");
                String applyConfigMsg = applyConfigCommand.describe(this);
                updateNotification(applyConfigMsg);
                liveData.postValue(Resource.loading(applyConfigMsg, null));
                requestQueue.executeWithRetry(session.newRequest(applyConfigCommand), RequestQueue.RetryPolicy.RETRY_1_TIME);
            } finally {
                try {
                    connectionProvider.disable();
                } catch (VostioException ex) {
                    Logger.error(ex, "Unable to disable cable");
                }
                stopForeground(true);
            }

            liveData.postValue(Resource.success());
        } catch (VostioException | InterruptedException | ExecutionException | NullPointerException ex) {
            postError(liveData, ex);
        }
    }

    /**
     * Queues a reset on the network executor; results are posted to liveData.
     */
    public void startReset(MutableLiveData<Resource<Unit>> liveData, User user, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.resetEncoder(correlationId, liveData, user);
        });
    }

    /**
     * The keys map is handed to the worker as the same reference, not a copy.
     */
    public void startKeyInstall(MutableLiveData<Resource<Void>> liveData, User user, String defaultKid, String nfcUid, Map<String, byte[]> keys, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.installKeys(user, correlationId, liveData, defaultKid, nfcUid, keys);
        });
    }

    public void startStaticNetwork(MutableLiveData<Resource<Unit>> liveData, User user, String ip, String subnetMask, String defaultGateway, String[] dns, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.setStaticNetwork(correlationId, ip, subnetMask, defaultGateway, dns, liveData, user);
        });
    }

    /**
     * Queues the bundle upload and apply steps; their progress and result go to liveData.
     */
    public void startConfiguration(MutableLiveData<Resource<Void>> liveData, User user, byte[] configBytes, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.applyConfiguration(user, configBytes, correlationId, liveData);
        });
    }

    /**
     * Queues the firmware download worker; every progress step and the final status go to
     * liveData.
     */
    public void startFirmwareDownload(MutableLiveData<Resource<Void>> liveData, User user, byte[] firmwareBytes, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.runFirmwareDownload(user, firmwareBytes, correlationId, liveData);
        });
    }

    /**
     * Queues the firmware install worker, which reports the same way as the download.
     */
    public void startFirmwareInstall(MutableLiveData<Resource<Void>> liveData, User user, byte[] firmwareBytes, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.runFirmwareInstall(user, firmwareBytes, correlationId, liveData);
        });
    }

    /**
     * A protected hook for session creation. Only the factory-key fallbacks and the network
     * settings read use it; other paths call the constructor directly.
     */
    protected CommandSession createSession(CableMonitor connectionProvider, User user, boolean factoryKeys) throws VostioException {
        return new CommandSession(connectionProvider, user, factoryKeys);
    }

    /**
     * Also called by loginAdmin itself to start the factory-key retry.
     */
    public void startAdminLogin(MutableLiveData<Resource<AdminLoginResponseDto>> liveData, User user, boolean factoryKeys, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.loginAdmin(user, factoryKeys, correlationId, liveData);
        });
    }

    public void startEncoderInfo(MutableLiveData<Resource<EncoderInfoResponseDto>> liveData, User user, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.loadEncoderInfo(user, correlationId, liveData);
        });
    }

    public void startNetworkSettings(MutableLiveData<Resource<EncoderNetworkSettingsResponseDto>> liveData, User user, CorrelationId correlationId) {
        this.executors.getNetworkIO().submit(() -> {
            this.loadNetworkSettings(correlationId, liveData, user);
        });
    }

    /**
     * Binding does not start any operation; it only hands out the local binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("onBind");
        return binder;
    }

    /**
     * Registers the notification channel that createNotification refers to by id. The check is
     * needed because NotificationChannel exists only from API 26 on.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(StringRes.channel_name);
            String description = getString(StringRes.channel_description);
            // Low importance is assigned to this channel.
            NotificationChannel channel = new NotificationChannel("channel_encoder_operation_service", name, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Changes VoidResultMapper in one case: an info reply maps to success instead of LOADING, so
     * during download it ends the read loop.
     */
    private class InfoVoidResultMapper extends VoidResultMapper {
        @Override
        public Resource<Void> accept(EncoderInfoResponseDto data) {
            return Resource.success();
        }
    }

    /**
     * One session per attempt. Construction enables the cable and sets up a SessionChannel, and
     * requests and received frames then share that channel and the user's registration number.
     */
    class CommandSession {
        private final SessionChannel channel;
        private final UsbAccessoryConnection connection;
        /**
         * Attached to every request built by newRequest.
         */
        private final long registrationNumber;
        /**
         * Decodes each received frame payload from JSON into an EncoderResponse subtype.
         */
        private final ObjectMapper mapper = new ObjectMapper();

        CommandSession(CableMonitor connectionProvider, User user) throws VostioException {
            this(connectionProvider, user, false);
        }

        CommandSession(CableMonitor connectionProvider, User user, boolean factory) throws VostioException {
            // Enabling happens here rather than in the workers, so merely creating a session
            // claims the cable.
            this.connection = (UsbAccessoryConnection) connectionProvider.enable();
            this.registrationNumber = user.getRegistrationNumber();
            // The channel key is the KeyBytes table when factory is true and the user's decrypted
            // system key otherwise.
            this.channel = new SessionChannel(
                    connection,
                    (byte) 10,
                    factory ? KeyBytes.TABLE_BYTES : user.getSystemKey(encryptor)
            );
        }

        <T> PendingRequest<T> newRequest(ApiRequest<T> command) {
            // Binds the command to this session's channel and registration number, ready for the
            // RequestQueue.
            return new PendingRequest<>(channel, command, registrationNumber);
        }

        boolean hasPendingResponse() {
            // Reports USB connection state, not whether a frame is buffered. The firmware loops
            // rely on it only to stop once the cable is gone.
            return this.connection.isUsbConnected();
        }

        /**
         * Blocks on the channel for up to the given timeout, then parses the frame payload as
         * JSON.
         */
        EncoderResponse receiveResponse(int timeout) throws VostioException {
            CommandFrame frame = channel.receive(timeout);
            try {
                return mapper.readValue(frame.payload(), EncoderResponse.class);
            } catch (IOException e) {
                // Payload parse failures are reported as VostioException code -33, with the
                // IOException kept as the cause.
                throw new VostioException(-33, e);
            }
        }
    }

    /**
     * Static because it needs no Context. Only the AdminLoginResponseDto reply gives a success
     * Resource, and every firmware, network or info reply maps to null.
     */
    private static class AdminLoginResultMapper implements EncoderResponse.Mapper<Resource<AdminLoginResponseDto>> {
        @Override
        public Resource<AdminLoginResponseDto> accept(FwUpdateResponseDto.DownloadingUpdate data) {
            return null;
        }

        @Override
        public Resource<AdminLoginResponseDto> accept(FwUpdateResponseDto.UpdateCompleted data) {
            return null;
        }

        @Override
        public Resource<AdminLoginResponseDto> accept(FwUpdateResponseDto.InstallingUpdate data) {
            return null;
        }

        @Override
        public Resource<AdminLoginResponseDto> accept(FwUpdateResponseDto.UpdateFailed data) {
            return null;
        }

        @Override
        public Resource<AdminLoginResponseDto> accept(EncoderNetworkSettingsResponseDto data) {
            return null;
        }

        @Override
        public Resource<AdminLoginResponseDto> accept(EncoderInfoResponseDto data) {
            return null;
        }

        @Override
        public Resource<AdminLoginResponseDto> accept(AdminLoginResponseDto data) {
            return Resource.success(data);
        }
    }

    /**
     * An inner class because it reads localized strings through the service's getString. It maps
     * firmware progress to LOADING, completion to success and failure to error.
     */
    private class VoidResultMapper implements EncoderResponse.Mapper<Resource<Void>> {
        @Override
        public Resource<Void> accept(FwUpdateResponseDto.DownloadingUpdate data) {
            // Example: progress 0.25 becomes 25.0, which formats as "25" and is rendered into the
            // download_progress template under the key progressText.
            float progress = data.progress() * 100.0F;
            String progressStr = String.format(Locale.getDefault(), "%.0f", progress);
            Map<String, String> args = new HashMap<>();
            args.put("progressText", progressStr);
            String template = getString(StringRes.download_progress);
            return Resource.loading(TemplateRenderer.render(template, args), null);
        }

        @Override
        public Resource<Void> accept(FwUpdateResponseDto.UpdateCompleted data) {
            return Resource.success();
        }

        @Override
        public Resource<Void> accept(FwUpdateResponseDto.InstallingUpdate data) {
            return Resource.loading(getString(StringRes.installing_update), null);
        }

        @Override
        public Resource<Void> accept(FwUpdateResponseDto.UpdateFailed data) {
            // Network failures get their own message, and every other failure uses update_failed.
            if (data.isNetworkError()) {
                return Resource.error(getString(StringRes.update_network_error), null);
            } else {
                return Resource.error(getString(StringRes.update_failed), null);
            }
        }

        @Override
        public Resource<Void> accept(EncoderNetworkSettingsResponseDto data) {
            // Non-firmware replies are LOADING, which keeps a firmware loop reading instead of
            // ending it.
            return Resource.loading(getString(StringRes.network_settings), null);
        }

        @Override
        public Resource<Void> accept(EncoderInfoResponseDto data) {
            return Resource.loading(getString(StringRes.encoder_operation), null);
        }

        @Override
        public Resource<Void> accept(AdminLoginResponseDto data) {
            return Resource.loading(getString(StringRes.admin_login), null);
        }
    }

    /**
     * Lets a client in the same process get the running service instance straight from the IBinder
     * it receives in onServiceConnected.
     */
    public class LocalBinder extends Binder {

        public EncoderOperationService getService() {
            return EncoderOperationService.this;
        }
    }
}
