/*
 * Article subclass whose copy constructor duplicates every field of another Article.
 */
package app.feed.model

class ArticleSnapshot: Article {

    constructor(): super()

    constructor(other: Article): super(other) {

    }

    companion object {

    }
}
