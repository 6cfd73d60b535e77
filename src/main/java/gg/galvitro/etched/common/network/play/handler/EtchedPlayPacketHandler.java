/*
 * Empty marker interface shared by the client and server handler contracts.
 */
package gg.galvitro.etched.common.network.play.handler;

public interface EtchedPlayPacketHandler {
}
