/*
 * Callback turning a parsed JSON object into a result, allowing IOException.
 */
package gg.galvitro.etched.common.sound.download;

import com.google.gson.JsonObject;

import java.io.IOException;

@FunctionalInterface
interface SourceRequest<T> {

    T process(JsonObject object) throws IOException;
}
