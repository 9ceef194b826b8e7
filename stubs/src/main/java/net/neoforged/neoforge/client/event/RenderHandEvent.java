// Stand-in for NeoForge's RenderHandEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Carries no data.
 */
public class RenderHandEvent extends Event implements ICancellableEvent {
}
