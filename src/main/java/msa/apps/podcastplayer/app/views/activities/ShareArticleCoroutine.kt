package msa.apps.podcastplayer.app.views.activities

import app.feed.model.ArticleDetail
import app.feed.model.ArticleSnapshot
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * The lookup id is the article's articleId, resolved through the article repository.
 */
internal fun loadArticleSnapshot(article: ArticleDetail): ArticleSnapshot? =
    AppDatabaseDaos.articleRepository.getArticleByUUID(article.articleId)
