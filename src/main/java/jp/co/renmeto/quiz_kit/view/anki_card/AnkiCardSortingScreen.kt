package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.runtime.Composable
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardCategory
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardModel
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardSubject
import repository.AnkiCardRepository

internal object AnkiCardSortingScreenLambdas {
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {
        // Sample data shown on the sorting screen
        val ankiCardRepository = AnkiCardRepository()
        val ankiCardModel = AnkiCardModel(
            description = "",
            contents = listOf(
                AnkiCardSubject(
                    id = "anki_card_subject_1",
                    title = "暗記カード教科1111111111",
                    description = "暗記カード教科説明1",
                    numberOfCorrectAnswers = 0,
                    categories = listOf(
                        AnkiCardCategory(
                            id = "anki_card_category_1",
                            title = "暗記カードカテゴリ1",
                            description = "暗記カードカテゴリ説明1",
                            numberOfCorrectAnswers = 0,
                            cards = listOf(
                                AnkiCard(
                                    id = "anki_card_item_1",
                                    displayNumber = 1,
                                    content = "介護保険料は、[[45]]歳から発生する",
                                    numberOfCorrectAnswers = 0,
                                    isCorrect = false,
                                    isExclude = false,
                                ),
                                AnkiCard(
                                    id = "anki_card_item_2",
                                    displayNumber = 2,
                                    content = "介護保険:[[介護保険料は、45歳から発生する]]",
                                    numberOfCorrectAnswers = 0,
                                    isCorrect = false,
                                    isExclude = false,
                                ),
                                AnkiCard(
                                    id = "anki_card_item_3",
                                    displayNumber = 15999,
                                    content = "老齢基礎年金の受給資格は、受給資格期間が[[10]]年以上、[[65]]になるまでの人が対象である",
                                    numberOfCorrectAnswers = 0,
                                    isCorrect = false,
                                    isExclude = false,
                                ),
                            ),
                        ),
                    ),
                ),
            ),
        )

        AnkiCardSortingScreen(
            viewModel = AnkiCardSortingViewModel(ankiCardModel, ankiCardRepository),
        )
    }
}
