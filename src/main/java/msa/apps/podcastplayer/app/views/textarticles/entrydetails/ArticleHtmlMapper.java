/*
 * Stateless Function that turns an id string into whatever
 * TextFeedDetailViewModel.textArticleLiveDataById returns for it.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import androidx.arch.core.util.Function;

public final class ArticleHtmlMapper implements Function {

    public static final ArticleHtmlMapper INSTANCE = new ArticleHtmlMapper();

    private ArticleHtmlMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        // A non-String input throws ClassCastException here, while null passes through the cast
        // unchanged.
        return TextFeedDetailViewModel.textArticleLiveDataById((String) obj);
    }
}
