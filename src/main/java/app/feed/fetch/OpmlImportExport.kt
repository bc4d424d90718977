/*
 * Imports and exports podcast and text-feed subscriptions as OPML. Exports read rows from the
 * repositories using the all-tags sort settings, merge each item's settings into one Feed record,
 * and write them through OpmlWriter to a content URI in UTF-8. Imports read a content URI or an
 * http URL and parse it with a SAX handler. They then create any missing named tags, save
 * unmatched feeds as new subscriptions, reconcile feeds that match existing ones and attach tag
 * assignments. The public entry points run the work on AppCoroutineScope's background runner and
 * only print exceptions, while confirmation and invalid-file messages go through snackbars or
 * toasts.
 */
package app.feed.fetch

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.db.entity.Podcast
import app.db.playhistory.entity.PodcastSettings
import app.db.playhistory.entity.TagItem
import app.db.playhistory.entity.TagItem2
import app.download.comparators.ItemLimitException
import app.feed.PodcastHosts
import app.feed.dedup.TagFilter
import app.feed.model2.FeedItem
import app.network.PodcastServerApi
import app.opml.Feed
import app.opml.OpmlHandler
import app.opml.OpmlWriter
import app.storage.document.DocumentPathResolver
import app.sync.error.AppException
import app.task.AppCoroutineScope
import app.ui.common.ArtworkSize
import app.util3.SnackbarUtil
import app.util3.ToastUtil
import app.util4.FileUtils
import app.util4.IoUtils
import app.util4.log.Logger
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.AppVisibility
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.app.podcasts.TagDisplaySettingsCache
import msa.apps.podcastplayer.app.textfeeds.TextFeedDisplaySettingsHelper
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.fcm.FcmTopicManager
import msa.apps.podcastplayer.playlist.NamedTag
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.StringReader
import java.nio.charset.Charset
import java.util.LinkedList
import java.util.Locale
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource

object OpmlImportExport {

  /**
   * isOpmlDocument checks this list before the file extension, so a document whose provider
   * reports any of these types is accepted whatever its name.
   */
  private val SUPPORTED_MIME_TYPES = listOf(
    "application/xml",
    "application/rss+xml",
    "application/atom+xml",
    "application/opml",
    "text/xml",
    "text/x-opml",
  )

  /**
   * Any exception from the export, including a failed write, is printed and the caller gets no
   * signal back, so the confirmation snackbar is the only sign of success.
   */
  fun exportAllOpmlAsync(appContext: Context, opmlFileUri: Uri) {
    AppCoroutineScope.runInBackground {
      try {
        exportAllPodcasts(appContext, opmlFileUri)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Exports only the given podcasts, in list order, instead of querying the all-tags list.
   */
  fun exportPodcastsOpmlAsync(
    appContext: Context,
    opmlFileUri: Uri,
    podcasts: List<Podcast>,
  ) {
    AppCoroutineScope.runInBackground {
      try {
        writePodcastsOpml(appContext, opmlFileUri, podcasts)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  fun exportTextFeedsOpmlAsync(appContext: Context, opmlFileUri: Uri) {
    AppCoroutineScope.runInBackground {
      try {
        writeTextFeedsOpml(appContext, opmlFileUri)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Lowercasing the scheme means HTTP and HTTPS match too; any scheme starting with http is
   * downloaded as a remote OPML file instead of being checked as a document.
   */
  fun importOpmlAsync(appContext: Context, opmlFileUri: Uri) {
    val scheme = opmlFileUri.scheme?.lowercase(Locale.getDefault())
    if (scheme?.startsWith("http") == true) {
      AppCoroutineScope.runInBackground {
        try {
          importPodcastsFromUrl(appContext, opmlFileUri.toString())
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      return
    }
    // A null DocumentFile ends the import with no message.
    val documentFile = DocumentFile.fromSingleUri(appContext, opmlFileUri) ?: return

    // Directories and documents that fail the type and extension check are rejected before any
    // background work. The message goes to a snackbar when the app is in the foreground and to a
    // toast otherwise.
    if (documentFile.isDirectory || !isOpmlDocument(documentFile)) {
      if (AppVisibility.isForeground()) {
        SnackbarUtil.showInfo(
          PRApplication.appContext.getString(
            R.string.invalid_opml_file_selected_
          )
        )
      } else {
        ToastUtil.showToastRes(R.string.invalid_opml_file_selected_)
      }
      return
    }
    AppCoroutineScope.runInBackground {
      try {
        readOpmlFile(appContext, opmlFileUri)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Has no URL branch: the URI is always validated as a document, and importTextFeedsFile then
   * splits its entries into podcasts and text feeds.
   */
  fun importTextFeedOpmlAsync(appContext: Context, opmlFileUri: Uri) {
    val documentFile = DocumentFile.fromSingleUri(appContext, opmlFileUri) ?: return
    if (documentFile.isDirectory || !isOpmlDocument(documentFile)) {
      if (AppVisibility.isForeground()) {
        SnackbarUtil.showInfo(
          PRApplication.appContext.getString(
            R.string.invalid_opml_file_selected_
          )
        )
      } else {
        ToastUtil.showToastRes(R.string.invalid_opml_file_selected_)
      }
      return
    }
    AppCoroutineScope.runInBackground {
      try {
        importTextFeedsFile(appContext, opmlFileUri)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  private fun exportAllPodcasts(
    context: Context,
    opmlFileUri: Uri,
  ) {
    // The AllTags code serves both as the tag filter and as the key for the stored sort option and
    // direction, so the exported order follows the sort kept for that tag.
    val tag = TagFilter.AllTags.code.toLong()
    val tagSettingsDao = AppDatabaseDaos.podcastRepository
    val podcastSorting = TagDisplaySettingsCache.getSortOption(tag)
    val sortDesc = TagDisplaySettingsCache.getSortDesc(tag)
    val podcasts = tagSettingsDao.getPodcastsForTag(
      tagId = tag,
      unplayedOnly = false,
      podcastSorting,
      sortDesc,
    )
    writePodcastsOpml(context, opmlFileUri, podcasts)
  }

  private fun writePodcastsOpml(
    context: Context,
    opmlFileUri: Uri,
    podcasts: List<Podcast>?,
  ) {
    // A null descriptor returns before anything is written and without the confirmation snackbar.
    val pfd =
      context.contentResolver.openFileDescriptor(opmlFileUri, "w") ?: return
    val fileOutputStream = FileOutputStream(pfd.fileDescriptor)
    val osw = OutputStreamWriter(fileOutputStream, Charset.forName("utf-8"))
    try {
      val feeds = mutableListOf<Feed>()
      // With a null list nothing is passed to OpmlWriter, but the stream is still closed and the
      // confirmation still shown.
      podcasts?.also { ps ->
        val podcastUuids = LinkedList<String>()
        for (podcast in ps) {
          podcastUuids.add(podcast.podUUID)
        }
        // UUIDs are collected first so that all settings come back from a single getSettingsMap
        // call.
        val podcastSettingsMap =
          AppDatabaseDaos.podcastSettingsRepository.getSettingsMap(podcastUuids)
        ps.forEach { podcast ->
          val feed = Feed()
          // The podcast fills the Feed first, and its settings, when a row exists, are written
          // into the same Feed, so each podcast yields one outline. Podcasts without settings
          // export only their own fields.
          podcast.exportToOpml(feed)
          podcastSettingsMap[podcast.podUUID]?.writeToOpml(feed)
          feeds.add(feed)
        }
        OpmlWriter.write(feeds, osw)
      }
      // Closing inside the try flushes the writer, so a failed flush propagates to the caller's
      // catch and skips the snackbar. The quiet close in finally handles the path where an earlier
      // step threw.
      osw.close()
    } finally {
      IoUtils.closeQuietly(osw)
      IoUtils.closeFileDescriptorQuietly(pfd)
    }
    SnackbarUtil.showConfirm(
      context.getString(
        R.string.export_completed_s,
        DocumentPathResolver.getDecodedPath(context, opmlFileUri).orEmpty(),
      )
    )
  }

  /**
   * Follows writePodcastsOpml for text feeds, except that the list is always queried with the
   * all-tags filter and its sort settings.
   */
  private fun writeTextFeedsOpml(
    context: Context,
    opmlFileUri: Uri,
  ) {
    val pfd =
      context.contentResolver.openFileDescriptor(opmlFileUri, "w") ?: return
    val fileOutputStream = FileOutputStream(pfd.fileDescriptor)
    val osw = OutputStreamWriter(fileOutputStream, Charset.forName("utf-8"))
    try {
      val feeds = mutableListOf<Feed>()
      val tag = TagFilter.AllTags.code.toLong()
      val textFeeds =
        AppDatabaseDaos.textFeedRepository.getFeedsByTag(
          tagId = tag,
          filterUnread = false,
          TextFeedDisplaySettingsHelper.getSortOption(tag),
          TextFeedDisplaySettingsHelper.isSortDescending(tag)
        )

      val feedIds = LinkedList<String>()
      for (podcastSetting in textFeeds) {
        feedIds.add(podcastSetting.feedId)
      }
      // Feed ids are gathered first so that all settings come back from one getFeedSettingsMap
      // call.
      val feedMap = AppDatabaseDaos.feedSettingsRepository.getFeedSettingsMap(feedIds)
      textFeeds.forEach { podcast ->
        val feed = Feed()
        podcast.fillOpmlItem(feed)
        feedMap[podcast.feedId]?.fillOpmlItem(feed)
        feeds.add(feed)
      }
      OpmlWriter.write(feeds, osw)
      osw.close()
    } finally {
      IoUtils.closeQuietly(osw)
      IoUtils.closeFileDescriptorQuietly(pfd)
    }
    SnackbarUtil.showConfirm(
      context.getString(
        R.string.export_completed_s,
        DocumentPathResolver.getDecodedPath(context, opmlFileUri).orEmpty(),
      )
    )
  }

  /**
   * Returns null only for a null stream. Any Exception during parsing, such as malformed XML or a
   * read error, is printed and rethrown as ItemLimitException(0). The stream is closed in every
   * case.
   */
  @Throws(ItemLimitException::class)
  private fun parseOpml(inputStream: InputStream?): OpmlHandler? {
    inputStream ?: return null
    // the handler reads local names, as Android's default parser gives them
    val xr = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser().xmlReader
    // Resolve external entities to empty content so a document cannot pull in local files or remote URLs
    xr.setEntityResolver { _, _ -> InputSource(StringReader("")) }
    val opmlHandler = OpmlHandler()
    xr.contentHandler = opmlHandler
    try {
      // Because the parser gets a character stream, the bytes are decoded as UTF-8 by this reader,
      // and an encoding declared in the XML prolog does not change the decoding.
      val inputReader = InputStreamReader(inputStream, Charset.forName("utf-8"))
      val source = InputSource()
      source.characterStream = inputReader
      xr.parse(source)
    } catch (e: Exception) {
      e.printStackTrace()
      throw ItemLimitException(0)
    } finally {
      try {
        inputStream.close()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    // The handler holds the feeds collected during the parse, and callers read them from its feeds
    // property.
    return opmlHandler
  }

  /**
   * An exception from parseOpml propagates after finally closes the stream and descriptor, so a
   * bad file imports nothing and shows no confirmation.
   */
  private fun readOpmlFile(
    context: Context,
    opmlFileUri: Uri,
  ) {
    val pfd =
      context.contentResolver.openFileDescriptor(opmlFileUri, "r") ?: return

    val fileInputStream = FileInputStream(pfd.fileDescriptor)
    try {
      val opmlHandler = parseOpml(fileInputStream)
      // A null handler becomes an empty list, which savePodcastsFromOpml returns on at once. The
      // confirmation is still shown.
      savePodcastsFromOpml(opmlHandler?.feeds ?: arrayListOf<Feed>())
      SnackbarUtil.showConfirm(context.getString(R.string.import_completed))
    } finally {
      IoUtils.closeQuietly(fileInputStream)
      IoUtils.closeFileDescriptorQuietly(pfd)
    }
  }

  private fun importPodcastsFromUrl(context: Context, url: String) {
    var inputStream: InputStream? = null
    // Only an AppException from opening the stream is swallowed here; it leaves the stream null
    // and the method returns silently. Parse failures still reach importOpmlAsync's catch.
    try {
      inputStream = FeedFetcher.openFeedStream(url, null, null)
    } catch (e: AppException) {
      e.printStackTrace()
    }
    inputStream ?: return
    val opmlHandler = parseOpml(inputStream)
    savePodcastsFromOpml(opmlHandler?.feeds ?: arrayListOf<Feed>())
    SnackbarUtil.showConfirm(context.getString(R.string.import_completed))
  }

  /**
   * Works in two passes. The first pass builds a Podcast and PodcastSettings from each feed, saves
   * those whose url or itunesId is not among the subscribed entries, and sets the matches aside.
   * The second pass compares each match with the stored all-tags list. A found row keeps the
   * stored podcast and receives the tag assignment, while an unfound one is saved as new. Tag
   * assignments are inserted last, and then the artwork of newly saved podcasts is prefetched.
   */
  private fun savePodcastsFromOpml(feedList: List<Feed>) {
    // An empty list returns before any tag or subscription query.
    if (feedList.isEmpty()) return
    val subscribedPodcasts = AppDatabaseDaos.podcastRepository.getFeedUrlsFiltered(false)

    val subscribedList = ArrayList<Podcast>(feedList.size)
    val subscribedSettingsMap = HashMap<Podcast, PodcastSettings>()

    val podcastsToSave = HashMap<Podcast, PodcastSettings>()
    val alreadySubscribedList = ArrayList<Podcast>(feedList.size)
    val tagNames = feedList.mapNotNull { feed -> feed.category }.toMutableList()
    val existingTags = AppDatabaseDaos.namedTagRepository.getTagsOfType(
      NamedTag.TagType.Podcast
    )
    val existingTagNames = existingTags.mapNotNull { it.tagName }
    // For example, with categories News, Tech, News and an existing Tech tag, the list becomes
    // News, News here, and distinct() below creates a single News tag.
    tagNames.removeAll(existingTagNames)
    // New tags get consecutive orders starting at the current time. tagId reads the value
    // before the increment, so both fields match. For example, with a clock of 1000 and three new
    // names, the tags get 1000, 1001 and 1002.
    var order = System.currentTimeMillis()
    val newTags = tagNames.distinct().map { tag ->
      NamedTag(
        tagName = tag,
        tagId = order,
        showOrder = order++,
        type = NamedTag.TagType.Podcast,
      )
    }
    AppDatabaseDaos.namedTagRepository.updateTagsAndSync(newTags, true)
    // After this, tagNames holds every category and every existing non-null name, so the filter
    // below keeps all existing tags that have a name plus the new ones.
    tagNames.addAll(existingTagNames)
    // tagMap is built from existingTags and the tags created above. Categories are resolved
    // against those rows.
    val tagMap = (existingTags + newTags).filter { it.tagName in tagNames }
      .associateBy({ it.tagName }, { it.tagId })
    // mapping from podcast uuid to podcast name tag
    val podcastTagsMap = hashMapOf<String, TagItem>()
    val podcastsOfInterest = mutableSetOf<String>()
    // The counter starts at the current time and moves on for each podcast, matched or not, so
    // each one gets a distinct consecutive maxEpisodes value in OPML order. The second pass
    // continues the same counter.
    var podcastOrder = System.currentTimeMillis()
    // Counts the feeds that match an existing subscription; a nonzero count is what triggers the
    // stored-list query and the second pass.
    var newPodcastCount = 0
    // Gather the podcasts that need to be saved
    for (feed in feedList) {
      val podcast = Podcast(feed)
      val podcastSettings = PodcastSettings(feed, podcast.podUUID)
      // The itunesId is tested against the same collection as the url. Matched podcasts are not
      // saved here but kept with their settings for the second pass.
      if (podcast.url in subscribedPodcasts || podcast.itunesId in subscribedPodcasts) {
        newPodcastCount++
        podcast.subscribed = true
        podcast.maxEpisodes = podcastOrder++
        alreadySubscribedList.add(podcast)
        subscribedSettingsMap[podcast] = podcastSettings
      } else {
        podcast.subscribed = true
        podcast.maxEpisodes = podcastOrder++
        subscribedList.add(podcast)
        podcastsToSave[podcast] = podcastSettings
        // hdArtworkUrl and artworkUrl values of unmatched podcasts are collected for the image prefetch
        // at the end.
        podcast.hdArtworkUrl?.also { podcastsOfInterest.add(it) }
        podcast.artworkUrl?.also { podcastsOfInterest.add(it) }
      }
      // Feeds with no category, or with a category absent from tagMap, get no tag assignment.
      // Keying by podUUID allows one assignment per podcast.
      val tagId = tagMap[feed.category]
      if (tagId != null) {
        val tagItem = TagItem()
        tagItem.itemUUID = podcast.podUUID
        tagItem.tagUID = tagId
        tagItem.showOrder = System.currentTimeMillis()
        podcastTagsMap[podcast.podUUID] = tagItem
      }
    }
    // This list is read before the saves below, so podcasts from this import's first batch are not
    // in it.
    val dbPodcastList =
      if (newPodcastCount > 0) {
        val podcastSorting = TagDisplaySettingsCache.getSortOption(TagFilter.AllTags.code.toLong())
        val sortDesc = TagDisplaySettingsCache.getSortDesc(TagFilter.AllTags.code.toLong())
        AppDatabaseDaos.podcastRepository.getPodcastsForTag(
          tagId = TagFilter.AllTags.code.toLong(),
          unplayedOnly = false,
          podcastSorting,
          sortDesc
        )
      } else null

    // Saves unmatched podcasts and their settings, then subscribes their resolvedId values to FCM
    // topics, passing an empty string where resolvedId is null.
    if (subscribedList.size > 0) {
      AppDatabaseDaos.podcastRepository.savePodcasts(subscribedList)
      AppDatabaseDaos.podcastSettingsRepository.insertAll(podcastsToSave.values)
      FcmTopicManager.subscribeTopicsAsync(subscribedList.map { it.resolvedId ?: "" })
    }

    if (newPodcastCount > 0) {
      try {
        // Both collections are emptied and reused to gather the matched podcasts that have no
        // stored row.
        subscribedList.clear()
        podcastsToSave.clear()
        if (dbPodcastList != null) {
          for (savePodcast in alreadySubscribedList) {
            var exist = false
            for (podcast in dbPodcastList) {
              if (
                (savePodcast.url != null && savePodcast.url.equals(
                  podcast.url,
                  ignoreCase = true
                )) ||
                (savePodcast.itunesId != null && savePodcast.itunesId.equals(
                  podcast.itunesId,
                  ignoreCase = true
                ))
              ) {
                exist = true
                // Redirects the tag assignment to the stored podcast's UUID, so the category tag
                // attaches to the existing subscription and not to the imported copy.
                podcastTagsMap[savePodcast.podUUID]?.itemUUID = podcast.podUUID
                break
              }
            } // for podcast
            // A first-pass match with no row in the stored list is saved as a new subscription
            // with the next order value.
            if (!exist) {
              savePodcast.subscribed = true
              savePodcast.maxEpisodes = podcastOrder++
              subscribedList.add(savePodcast)
              val podcastSettings = subscribedSettingsMap[savePodcast]
              if (podcastSettings != null) {
                podcastSettings.podUUID = savePodcast.podUUID
                podcastsToSave[savePodcast] = podcastSettings
              }
            }
          }

          AppDatabaseDaos.podcastRepository.savePodcasts(subscribedList)
          AppDatabaseDaos.podcastSettingsRepository.insertAll(podcastsToSave.values)
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }
    // Covers every podcast with a resolved category, both newly saved and already stored.
    AppDatabaseDaos.podcastTagRepository.insertTags(podcastTagsMap.values)

    // URLs are queued on Coil's application image loader at grid thumbnail size with inexact
    // precision and disk caching off, and enqueue does not wait for the download. Empty strings
    // are skipped, and an exception while building or queueing a request is logged for that URL
    // only.
    if (podcastsOfInterest.isNotEmpty()) {
      val imageSizePx = ArtworkSize.GridThumbnailArtwork.getScaledSize()
      for (source in podcastsOfInterest) {
        if (source.isEmpty()) continue
        try {
          val request = ImageRequest.Builder(PRApplication.appContext)
            .data(source)
            .size(imageSizePx, imageSizePx)
            .precision(Precision.INEXACT)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()
          PRApplication.appContext.imageLoader.enqueue(request)
        } catch (ex: Exception) {
          Logger.w(ex, "Failed to load image from url: $source")
        }
      }
    }
  }

  /**
   * Mirrors savePodcastsFromOpml for text feeds, with these differences: there is no empty-list
   * return, matching uses only the feed URL, there is no order counter or artwork prefetch, and
   * tag assignments use TagItem2.
   */
  private fun saveTextFeedsFromOpml(feedList: List<Feed>) {
    val subscribedPodcasts = AppDatabaseDaos.textFeedRepository.getSubscribedFeedIds(false)

    val subscribedList = ArrayList<FeedItem>(feedList.size)
    val subscribedSettingsMap = HashMap<FeedItem, app.feed.model2.Feed>()

    val podcastsToSave = HashMap<FeedItem, app.feed.model2.Feed>()
    val alreadySubscribedList = ArrayList<FeedItem>(feedList.size)
    val tagNames = feedList.mapNotNull { feed -> feed.category }.toMutableList()
    val existingTags = AppDatabaseDaos.namedTagRepository.getTagsOfType(
      NamedTag.TagType.TextFeed
    )
    val existingTagNames = existingTags.mapNotNull { it.tagName }
    tagNames.removeAll(existingTagNames)
    var order = System.currentTimeMillis()
    val newTags = tagNames.distinct().map { tag ->
      NamedTag(
        tagName = tag,
        tagId = order,
        showOrder = order++,
        type = NamedTag.TagType.TextFeed,
      )
    }
    AppDatabaseDaos.namedTagRepository.updateTagsAndSync(newTags, true)
    tagNames.addAll(existingTagNames)
    val tagMap = (existingTags + newTags).filter { it.tagName in tagNames }
      .associateBy({ it.tagName }, { it.tagId })

    val textFeedsTagsMap = hashMapOf<String, TagItem2>()
    var newFeedCount = 0
    // Gather the text feeds that need to be saved
    for (feed in feedList) {
      val textFeed = FeedItem(feed)
      val textFeedSettings = app.feed.model2.Feed(feed, textFeed.feedId)
      // Text feeds match existing subscriptions only by feed url. An exact match is used here,
      // while the second pass compares case-insensitively.
      if (textFeed.getFeedUrl() in subscribedPodcasts) {
        newFeedCount++
        textFeed.setRead(true)
        alreadySubscribedList.add(textFeed)
        subscribedSettingsMap[textFeed] = textFeedSettings
      } else {
        textFeed.setRead(true)
        subscribedList.add(textFeed)
        podcastsToSave[textFeed] = textFeedSettings
      }
      val tagId = tagMap[feed.category]
      if (tagId != null) {
        val tagItem = TagItem2()
        tagItem.itemUUID = textFeed.feedId
        tagItem.tagUID = tagId
        tagItem.showOrder = System.currentTimeMillis()
        textFeedsTagsMap[textFeed.feedId] = tagItem
      }
    }
    // Read before saveFeeds below, so feeds saved in this import's first batch are not in it.
    val dbTextFeedsList =
      if (newFeedCount > 0) {
        AppDatabaseDaos.textFeedRepository.getFeedsByTag(
          tagId = TagFilter.AllTags.code.toLong(),
          filterUnread = false,
          TextFeedDisplaySettingsHelper.getSortOption(TagFilter.AllTags.code.toLong()),
          TextFeedDisplaySettingsHelper.isSortDescending(TagFilter.AllTags.code.toLong())
        )
      } else null

    if (subscribedList.size > 0) {
      AppDatabaseDaos.textFeedRepository.saveFeeds(subscribedList)
      AppDatabaseDaos.feedSettingsRepository.insertFeedSettings(podcastsToSave.values)
      // Only feeds whose pubDate is zero or less are sent to PodcastServerApi.addTextFeed. Each
      // call has its own try, so one failure does not skip the rest.
      subscribedList.forEach { textFeed ->
        try {
          if (textFeed.pubDate <= 0)
          PodcastServerApi.addTextFeed(textFeed)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }

    if (newFeedCount > 0) {
      try {
        subscribedList.clear()
        podcastsToSave.clear()
        if (dbTextFeedsList != null) {
          for (savePodcast in alreadySubscribedList) {
            var exist = false
            for (textFeed in dbTextFeedsList) {
              if (savePodcast.getFeedUrl() != null &&
                savePodcast.getFeedUrl().equals(
                  textFeed.getFeedUrl(),
                  ignoreCase = true
                )
              ) {
                exist = true
                // Redirects the tag assignment to the stored text feed's feedId.
                textFeedsTagsMap[savePodcast.feedId]?.itemUUID = textFeed.feedId
                break
              }
            } // for podcast
            // Feeds saved in this pass are not sent to PodcastServerApi.
            if (!exist) {
              val textFeedSettings = subscribedSettingsMap[savePodcast]
              savePodcast.setRead(true)
              subscribedList.add(savePodcast)
              if (textFeedSettings != null) {
                textFeedSettings.feedId = savePodcast.feedId
                podcastsToSave[savePodcast] = textFeedSettings
              }
            }
          }

          AppDatabaseDaos.textFeedRepository.saveFeeds(subscribedList)
          AppDatabaseDaos.feedSettingsRepository.insertFeedSettings(podcastsToSave.values)
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }
    // Covers every text feed with a resolved category, both new and already stored.
    AppDatabaseDaos.feedTagRepository.insertAssignments(textFeedsTagsMap.values)
  }

  /**
   * Feeds whose xmlUrl is on a known podcast host go through savePodcastsFromOpml and the rest
   * through saveTextFeedsFromOpml. A feed with a null xmlUrl counts as a text feed.
   */
  private fun importTextFeedsFile(context: Context, opmlFileUri: Uri) {

    val pfd =
      context.contentResolver.openFileDescriptor(opmlFileUri, "r") ?: return
    val fileInputStream = FileInputStream(pfd.fileDescriptor)
    try {
      val opmlHandler = parseOpml(fileInputStream)
      val feeds = opmlHandler?.feeds ?: arrayListOf<Feed>()
      val podcasts = ArrayList<Feed>()
      for (feed in feeds) {
        if (feed.xmlUrl?.let { PodcastHosts.isKnownPodcastHost(it) } == true) {
          podcasts.add(feed)
        }
      }
      // The podcast entries are removed in place from the handler's own list, or from the empty
      // fallback, using Feed equality.
      feeds.removeAll(podcasts)
      // Each save runs only for a non-empty list, so saveTextFeedsFromOpml, which lacks its own
      // empty check, is never called with nothing to import.
      if (podcasts.isNotEmpty())
        savePodcastsFromOpml(podcasts)
      if (feeds.isNotEmpty())
        saveTextFeedsFromOpml(feeds)
      SnackbarUtil.showConfirm(context.getString(R.string.import_completed))
    } finally {
      IoUtils.closeQuietly(fileInputStream)
      IoUtils.closeFileDescriptorQuietly(pfd)
    }
  }

  /**
   * Accepts a reported MIME type from SUPPORTED_MIME_TYPES first. Otherwise it lowercases the
   * value FileUtils derives from the name and accepts it when that ends with .opml or .xml. A null
   * or empty value is rejected.
   */
  private fun isOpmlDocument(documentFile: DocumentFile): Boolean {
    if (SUPPORTED_MIME_TYPES.contains(documentFile.type)) {
      return true
    }
    val documentName = FileUtils.getFileExtension(documentFile.name)
    if (documentName.isNullOrEmpty()) {
      return false
    }
    val name = documentName.lowercase(Locale.getDefault())
    return name.endsWith(".opml") || name.endsWith(".xml")
  }
}
