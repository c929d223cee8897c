/*
 * Common shape of every outgoing request, letting EncoderCommand write any of them as JSON.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import java.util.Map;

/**
 * A request to the encoder: its type and its params, sent as one JSON object.
 */
public interface EncoderRequest {

    String type();

    Map<String, Object> params();
}
