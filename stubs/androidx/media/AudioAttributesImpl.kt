// Stands in for androidx.media's audio attributes wrapper, which exposes the platform attributes.
package androidx.media

import android.media.AudioAttributes

interface AudioAttributesImpl

class AudioAttributesImplApi21(val audioAttributes: AudioAttributes) : AudioAttributesImpl
