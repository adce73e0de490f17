// Stand-in for Fabric API's PacketSender: a listener parameter type only.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
