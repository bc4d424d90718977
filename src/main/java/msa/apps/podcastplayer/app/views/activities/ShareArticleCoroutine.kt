package msa.apps.podcastplayer.app.views.activities

import app.feed.model.ArticleDetail
import app.feed.model.ArticleSnapshot
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * The lookup id comes from requireArticleId and is resolved through tagDao.
 */
internal fun loadArticleSnapshot(article: ArticleDetail): ArticleSnapshot =
    AppDatabaseDaos.tagDao.getArticle(article.requireArticleId())
