// Stand-in for DataFixerUpper's Codec: a bare type, nothing here serialises through it.
package com.mojang.serialization;

public interface Codec<T> {
}
