// Stand-in for Leonids' com.plattysoft.leonids.modifiers.ParticleModifier (particle library, not on Maven Central): changes a particle over its life.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {
    /**
     * milliseconds is the time since the particle was emitted.
     */
    void apply(Particle particle, long milliseconds);
}
