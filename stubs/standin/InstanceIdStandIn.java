/* Stand-in for the phone's push-token service (on a phone Google Play services hands firebase-messaging its token),
 * which the Robolectric host lacks: firebase-messaging asks a FirebaseInstanceIdInternal component for the token first
 * when one is there, and this is that component. It makes a random token on the first request and keeps it until
 * deleteToken, which makes a new one and tells the listeners; the id is made once the same way. Nothing is sent
 * anywhere. Joined through Registrar, named under ComponentDiscoveryService in the manifest. */
package standin;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InstanceIdStandIn implements FirebaseInstanceIdInternal {
    private final SecureRandom random = new SecureRandom();
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();
    private String id;
    private String token;

    @Override
    public synchronized String getId() {
        if (id == null) id = randomValue();
        return id;
    }

    @Override
    public synchronized String getToken() {
        if (token == null) token = randomValue();
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public void deleteToken(String senderId, String scope) {
        String fresh;
        synchronized (this) {
            token = randomValue();
            fresh = token;
        }
        for (NewTokenListener listener : listeners) listener.onNewToken(fresh);
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }

    private String randomValue() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Provides the stand-in to Firebase's components, one per Firebase app. */
    public static final class Registrar implements ComponentRegistrar {
        @Override
        public List<Component<?>> getComponents() {
            return Collections.singletonList(
                    Component.builder(FirebaseInstanceIdInternal.class).factory(container -> new InstanceIdStandIn()).build());
        }
    }
}
