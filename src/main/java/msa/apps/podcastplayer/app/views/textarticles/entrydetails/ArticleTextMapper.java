/*
 * Stateless Function that turns an id string into the result of
 * TextFeedDetailViewModel.feedLiveDataById for that id.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import androidx.arch.core.util.Function;

public final class ArticleTextMapper implements Function {

    /**
     * It holds no state, so one shared instance serves every caller, and the private constructor
     * stops other code from making more.
     */
    public static final ArticleTextMapper INSTANCE = new ArticleTextMapper();

    private ArticleTextMapper() {
    }

    @Override
    public final Object apply(Object input) {
        return TextFeedDetailViewModel.feedLiveDataById((String) input);
    }
}
