package com.itunestoppodcastplayer.app

import msa.apps.podcastplayer.app.views.activities.AbstractMainActivity

/**
 * The launcher: the main screen of this (Google Play) build. Notifications, shortcuts, widgets
 * and links open it with the view actions that MainPageFragment handles.
 */
class StartupActivity : AbstractMainActivity()
