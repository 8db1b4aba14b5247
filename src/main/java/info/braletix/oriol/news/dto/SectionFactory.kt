/*
 * Builds the three fixed sections. Each one pairs a Spanish display title with the api key of its
 * section.
 */
package info.braletix.oriol.news.dto

class SectionFactory {

    companion object {

        /**
         * These api keys go into SectionDTO.api, while the *_TITLE constants supply
         * SectionDTO.title.
         */
        const val GENERAL = "general"
        const val OPINION = "opinion"
        const val SHORT = "short"

        const val GENERAL_NEWS_TITLE = "Noticias generales"
        const val OPINION_TITLE = "Opinión"
        const val SHORT_NEWS_TITLE = "Breves"

        /**
         * Each call returns a new DTO, and two of them compare equal through data-class equality.
         */
        fun general(): SectionDTO {
            return SectionDTO(GENERAL_NEWS_TITLE, GENERAL)
        }

        fun opinion(): SectionDTO {
            return SectionDTO(OPINION_TITLE, OPINION)
        }

        fun short(): SectionDTO {
            return SectionDTO(SHORT_NEWS_TITLE, SHORT)
        }
    }
}
