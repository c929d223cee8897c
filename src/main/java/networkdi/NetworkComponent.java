/*
 * Declares what a built network graph hands out and how to get one: pass a region to the Builder,
 * then call build. The returned component serves that region's sign-in, service and correlation
 * id.
 */
package networkdi;

import com.assaabloy.hospitality.vostio.login.LoginProvider;
import com.gardador.servicetool.common_android.CorrelationId;

import app.data.ConnectorService;
import region.Region;

/**
 * The network graph of one region: its sign-in, its backend service and the correlation id sent
 * with every call. A new component is built per sign-in (UserRepository).
 */
public interface NetworkComponent {
    LoginProvider loginProvider();

    ConnectorService connectorService();

    CorrelationId correlationId();

    interface Builder {
        Builder region(Region region);

        NetworkComponent build();
    }
}
