package msa.apps.podcastplayer.app.views.nowplaying.listeners

import app.media.program.RadioProgram

/*
 * The names under which the radio player reads a station's Radio_R3 columns (subscribe, freq,
 * band, location), over the fields RadioProgram holds them in.
 */
internal val RadioProgram.isSubscribed: Boolean get() = isSelected
internal val RadioProgram.frequency: String? get() = host
internal val RadioProgram.band: String? get() = description
internal val RadioProgram.location: String? get() = website
