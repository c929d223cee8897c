/*
 * Jackson deserializer that turns an encoder message envelope into a concrete EncoderResponse. It
 * reads the whole message as a tree, uses the text of its type field to pick a target class, and
 * binds only the params subtree to that class through the parser's codec. Fields of the envelope
 * itself never reach the result. A missing type, missing params or an unrecognised type each end
 * in an IOException that names the problem.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.deserializers;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.AdminLoginResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderResponse;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.FwUpdateResponseDto;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;

public class EncoderResponseDeserializer extends StdDeserializer<EncoderResponse> {

    /**
     * Registers EncoderResponse as the type StdDeserializer handles.
     */
    protected EncoderResponseDeserializer() {
        super(EncoderResponse.class);
    }

    @Override
    public EncoderResponse deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // The whole message is read into a tree first, so type and params can appear in any order
        // in the JSON.
        TreeNode root = jsonParser.readValueAsTree();
        // The cast assumes type holds a JSON string. A number or object there raises
        // ClassCastException instead of one of the IOExceptions below.
        TextNode typeNode = (TextNode) root.get("type");

        if (typeNode == null) {
            throw new IOException("Response type not present: " + root.toString());
        }

        String type = typeNode.asText();

        // Params must be present even for response types whose DTO has no fields. An envelope
        // without it is rejected before the type is looked at.
        TreeNode paramsNode = root.get("params");

        if (paramsNode == null) {
            throw new IOException("Response params not present: " + root.toString());
        }

        // The String switch matches case-sensitively. For example,
        // {"type":"DeviceInfo","params":{...}} returns the params object bound as
        // EncoderInfoResponseDto. The four firmware update states each bind to their own nested
        // FwUpdateResponseDto class.
        switch (type) {
            case "TemporaryAdminLogin": {
                return jsonParser.getCodec().treeToValue(paramsNode, AdminLoginResponseDto.class);
            }
            case "NetworkSettings": {
                return jsonParser.getCodec().treeToValue(paramsNode, EncoderNetworkSettingsResponseDto.class);
            }
            case "DeviceInfo" : {
                return jsonParser.getCodec().treeToValue(paramsNode, EncoderInfoResponseDto.class);
            }
            case "UpdateFailed": {
                return jsonParser.getCodec().treeToValue(paramsNode, FwUpdateResponseDto.UpdateFailed.class);
            }
            case "UpdateCompleted": {
                return jsonParser.getCodec().treeToValue(paramsNode, FwUpdateResponseDto.UpdateCompleted.class);
            }
            case "InstallingUpdate": {
                return jsonParser.getCodec().treeToValue(paramsNode, FwUpdateResponseDto.InstallingUpdate.class);
            }
            case "DownloadingUpdate": {
                return jsonParser.getCodec().treeToValue(paramsNode, FwUpdateResponseDto.DownloadingUpdate.class);
            }
            // Any other type, including one that differs only in letter case, is rejected here
            // rather than returned as null.
            default: {
                throw new IOException("Unknown encoder response type: " + type);
            }

        }
    }
}
