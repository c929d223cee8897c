/*
 * Command with code 20 that sends a static address setup in a SetStaticIp request built from the
 * four values given to the constructor; it waits 10 000 ms and returns null for any reply.
 */
package encoder.commands;

import android.content.Context;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.SetStaticIp;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;

public class StaticNetworkCommand extends EncoderCommand<Void> {

    private String ipAddress;
    private String gateway;
    private String subnet;
    private String[] dnsServers;

    /**
     * The parameter order is address, subnet, gateway, then the DNS list, while createRequest
     * writes Gateway before Subnet. Both are strings, so swapping them compiles unnoticed. The DNS
     * array is stored without copying.
     */
    public StaticNetworkCommand(CorrelationId correlationId, String ipAddress, String subnet, String gateway, String[] dnsServers) {
        super(correlationId);
        this.ipAddress = ipAddress;
        this.subnet = subnet;
        this.gateway = gateway;
        this.dnsServers = dnsServers;
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        // These keys are capitalized, unlike the lowerCamel keys such as "appNames" in the other
        // commands, and they are sent exactly as written.
        return new SetStaticIp.Builder()
                .setCorrelationId(correlationId)
                .putParams("IpAddress", ipAddress)
                .putParams("Subnet", subnet)
                .putParams("Gateway", gateway)
                .putParams("Dns", dnsServers)
                .build();
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.send_network_settings);
    }

    @Override
    public byte getCommandCode() {
        return 20;
    }

    @Override
    public Void parseResponse(CommandFrame responseFrame) {
        return null;
    }

    @Override
    public String toString() {
        return "CommandSetStaticIp";
    }

    @Override
    public int getTimeoutMillis() {
        return 10_000;
    }
}
