/*
 * Builds the card sorting screen, with status buttons, a subject/category dropdown and a random
 * switch above a scrolling list of swipeable cards. Every part reads one state object from
 * AnkiCardSortingViewModel.getState(). Each control passes its choice back through a view-model
 * method and never changes that state itself. A card is answered once its swipe fraction reaches
 * 0.5: a right flick gives true and a left flick gives false. Helpers draw the card's background
 * and face and share the swipe fraction and flip state. Leaving the screen hands the view model to
 * ViewModelDisposer.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.SwipeToDismissBoxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardCategory
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardContainer
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardModel
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardSubject
import storage.CardStateStore

/**
 * Holds an empty composable and one that renders the sorting screen from a fixed three-card model.
 */
internal object AnkiCardSortingScreenLambdas {
    val lambda1: @Composable () -> Unit = {}

    /**
     * The store is built from the current context, and each sample card has imageResID 0 and is
     * neither challenged nor cleared; the texts mark answers with [[…]], the form cardContent
     * hides until flipped.
     */
    val lambda2: @Composable () -> Unit = {
        // Sample data shown on the sorting screen
        val ankiCardRepository = CardStateStore(LocalContext.current)
        val ankiCardModel = AnkiCardModel(
            name = "",
            subjects = listOf(
                AnkiCardSubject(
                    id = "anki_card_subject_1",
                    name = "暗記カード教科1111111111",
                    description = "暗記カード教科説明1",
                    imageResId = 0,
                    categories = mutableListOf(
                        AnkiCardCategory(
                            id = "anki_card_category_1",
                            name = "暗記カードカテゴリ1",
                            description = "暗記カードカテゴリ説明1",
                            imageResId = 0,
                            items = mutableListOf(
                                AnkiCard(
                                    id = "anki_card_item_1",
                                    number = 1,
                                    description = "介護保険料は、[[45]]歳から発生する",
                                    imageResID = 0,
                                    isChallenged = false,
                                    isCleared = false,
                                ),
                                AnkiCard(
                                    id = "anki_card_item_2",
                                    number = 2,
                                    description = "介護保険:[[介護保険料は、45歳から発生する]]",
                                    imageResID = 0,
                                    isChallenged = false,
                                    isCleared = false,
                                ),
                                AnkiCard(
                                    id = "anki_card_item_3",
                                    number = 15999,
                                    description = "老齢基礎年金の受給資格は、受給資格期間が[[10]]年以上、[[65]]になるまでの人が対象である",
                                    imageResID = 0,
                                    isChallenged = false,
                                    isCleared = false,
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

/**
 * 暗記カードの仕分け画面
 *
 * @param viewModel カードの仕分けを行う[AnkiCardSortingViewModel]
 */
@Composable
fun AnkiCardSortingScreen(viewModel: AnkiCardSortingViewModel) {
    // Fills the whole available area; all layout and effects live in ankiCardScreen.
    ankiCardScreen(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel
    )
}

/**
 * 絞り込みボタンと[AnkiCard]のカード一覧を表示します。画面を離れるときに仕分け結果を保存します
 *
 * @param modifier 画面全体の修飾子
 * @param viewModel カードの仕分けを行う[AnkiCardSortingViewModel]
 */
@Composable
fun ankiCardScreen(modifier: Modifier, viewModel: AnkiCardSortingViewModel) {
    // The filters, counter and list all come from this one snapshot, so within a composition they
    // agree with each other.
    val state = viewModel.getState()
    val cards = state.items
    val listState = rememberLazyListState()

    // Disposes the result of ViewModelDisposer when this composable leaves or viewModel changes,
    // which is when, per the KDoc, sorting results are saved.
    DisposableEffect(viewModel) { ViewModelDisposer(viewModel) }

    // Runs on first composition and again whenever the container, status or random setting
    // changes, but not when only items change, so answering a card keeps the scroll position.
    LaunchedEffect(state.container, state.status, state.isRandom) {
        // shouldScrollToTop defaults to true in AnkiCardSortingUiState, so a state built without
        // it jumps back to the first card.
        if (state.shouldScrollToTop) {
            listState.scrollToItem(0)
        }
    }

    Column(modifier = modifier) {
        FilterByAnkiCardStatusButtons(
            statuses = viewModel.filteringStatuses,
            selectedStatus = state.status,
            onFilteringButtonClicked = viewModel::selectStatus
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // SpaceBetween pushes the dropdown to the left edge and the random switch to the
            // right.
            FilterByAnkiCardContainerButton(
                containers = viewModel.containers,
                selectedContainer = state.container,
                onFilterButtonClicked = viewModel::selectContainer
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "ランダム", modifier = Modifier.padding(end = 8.dp))
                // The switch only mirrors state.isRandom; the change shows only after setShuffled
                // produces a new state.
                Switch(checked = state.isRandom, onCheckedChange = viewModel::setShuffled)
            }
        }
        // initialItemsSize defaults to the first list's size and copy() keeps it, e.g. a 3-card
        // state copied down to 1 item reads "1 / 3".
        Text(
            text = "${cards.size} / ${state.initialItemsSize}",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelLarge
        )
        // The message sits above the list rather than replacing it; the empty LazyColumn still
        // takes the remaining height.
        if (cards.isEmpty()) {
            Text(
                text = "カードがありません",
                modifier = Modifier.fillMaxWidth().padding(32.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // weight(1f) gives the list the height left after the header rows, so it scrolls inside
        // the screen.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState
        ) {
            // Remembered state inside an item stays with its key, not its position, when earlier
            // cards leave the list; the body helper is called with the item scope and the index
            // into cards.
            items(
                count = cards.size,
                key = AnkiCardSortingScreenAnkiCardScreenItemsKey(
                    AnkiCardSortingScreenAnkiCardScreenItemKey,
                    cards
                ),
                contentType = AnkiCardSortingScreenAnkiCardScreenItemsContentType(
                    AnkiCardSortingScreenAnkiCardScreenItemsDefaultContentType,
                    cards
                )
            ) { index ->
                AnkiCardSortingScreenAnkiCardScreenItemContent(cards, viewModel)(this, index)
            }
        }
    }
}

/**
 * 学習状況 (未学習 / NG / OK) で絞り込むボタン
 *
 * @param statuses 表示するフィルター状態
 * @param selectedStatus 選択中のフィルター状態
 * @param onFilteringButtonClicked フィルター状態の選択時に呼ばれる処理
 */
@Composable
fun FilterByAnkiCardStatusButtons(
    statuses: List<AnkiCardSortingViewModel.AnkiCardFilteringStatus>,
    selectedStatus: AnkiCardSortingViewModel.AnkiCardFilteringStatus,
    onFilteringButtonClicked: (AnkiCardSortingViewModel.AnkiCardFilteringStatus) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) makes the buttons share the row equally, e.g. three statuses get a third
        // each.
        for (status in statuses) {
            val onClick = AnkiCardSortingScreenFilterByAnkiCardStatusButtonsClick(onFilteringButtonClicked, status)
            val label = AnkiCardSortingScreenFilterByAnkiCardStatusButtonsLabel(status)
            // Selection shows only by style: a filled Button for the selected status, an
            // OutlinedButton otherwise, with text-button padding so labels fit the narrow buttons.
            if (status == selectedStatus) {
                Button(onClick = onClick, modifier = Modifier.weight(1f), contentPadding = ButtonDefaults.TextButtonContentPadding) { label() }
            } else {
                OutlinedButton(onClick = onClick, modifier = Modifier.weight(1f), contentPadding = ButtonDefaults.TextButtonContentPadding) { label() }
            }
        }
    }
}

/**
 * 科目・分野で絞り込むドロップダウン
 *
 * @param containers 選択肢の[AnkiCardContainer]
 * @param selectedContainer 選択中の[AnkiCardContainer]
 * @param onFilterButtonClicked 選択時に呼ばれる処理
 */
@Composable
fun FilterByAnkiCardContainerButton(
    containers: List<AnkiCardContainer>,
    selectedContainer: AnkiCardContainer,
    onFilterButtonClicked: (AnkiCardContainer) -> Unit,
) {
    // Held with remember rather than rememberSaveable, so the menu comes back closed after a
    // configuration change.
    val expandedState = remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expandedState.value = true }) {
            // weight(1f, fill = false) lets a long name shrink and end in an ellipsis so the arrow
            // stays visible, while a short name keeps its width.
            Text(
                text = selectedContainer.name,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false)
            )
            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
        }
        DropdownMenu(
            expanded = expandedState.value,
            onDismissRequest = { expandedState.value = false }
        ) {
            for (option in containers) {
                // Each item's click handler is built from the callback, the option and
                // expandedState.
                DropdownMenuItem(
                    text = { AnkiCardSortingScreenFilterByAnkiCardContainerButtonOptionText(option)() },
                    onClick = AnkiCardSortingScreenFilterByAnkiCardContainerButtonOptionClick(
                        onFilterButtonClicked,
                        option,
                        expandedState
                    )
                )
            }
        }
    }
}

/**
 * [AnkiCard]のカード。タップで答えを表示し、右にフリックでOK、左にフリックでNGに振り分けます
 *
 * @param card 表示するカード
 * @param onAnswer 振り分け時に呼ばれる処理 (カード, OKならtrue)
 * @param modifier カードの修飾子
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnkiCardQuestionCard(
    card: AnkiCard,
    onAnswer: (AnkiCard, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Lets the content helper read the card from the latest composition, although the states below
    // are created once.
    val currentItemState = rememberUpdatedState<AnkiCard?>(card)
    // Saveable, so a revealed answer survives configuration changes while the item stays composed.
    val isFlippedState = rememberSaveable(init = AnkiCardSortingScreenAnkiCardQuestionCardIsFlippedInit)
    // Given to the background helper and read by confirmValueChange; it starts at 0, so a dismiss
    // is refused until the fraction is updated.
    val currentFractionState = remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    // Both values are read here because they need composition, and the remember block below runs
    // outside it.
    val positionalThreshold = SwipeToDismissBoxDefaults.positionalThreshold
    // 振り分けたカードは一覧を離れる: 再び表示するときは元の位置から (スワイプ状態は保存しない)
    val dismissState = remember {
        // Settled is always accepted so the card can come back to rest; a move to either edge is
        // accepted only at a fraction of 0.5 or more, e.g. 0.6 to the right calls onAnswer(card,
        // true) and 0.3 is refused.
        SwipeToDismissBoxState(SwipeToDismissBoxValue.Settled, density, confirmValueChange = { value ->
            when (value) {
                SwipeToDismissBoxValue.Settled -> true
                else -> if (currentFractionState.floatValue >= 0.5f) {
                    // StartToEnd (right, OK) passes true; EndToStart (left, NG) passes false.
                    onAnswer(card, value == SwipeToDismissBoxValue.StartToEnd)
                    true
                } else {
                    // Refusing keeps the value Settled, so the card springs back and no answer is
                    // recorded.
                    false
                }
            }
        }, positionalThreshold = positionalThreshold)
    }

    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            AnkiCardSortingScreenAnkiCardQuestionCardBackground(dismissState, currentFractionState)(this)
        },
        content = {
            AnkiCardSortingScreenAnkiCardQuestionCardContent(modifier, isFlippedState, currentItemState)(this)
        },
    )
}

/**
 * カードの中身: 番号、画像、説明文。答え ([[…]]) は裏返すまでマーカーで隠します
 *
 * @param card 表示するカード
 * @param isFlipped 裏返されているか
 */
@Composable
fun cardContent(card: AnkiCard?, isFlipped: Boolean) {
    // A null card draws nothing, not even the number label.
    if (card == null) return
    val markerColor = MaterialTheme.colorScheme.primary
    val answerColor = MaterialTheme.colorScheme.error
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = "No.${card.number}",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The image loads from imageResID only when hasImage is true, at full width and at most
        // 200 dp high.
        if (card.hasImage) {
            Image(
                painter = painterResource(card.imageResID),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp).padding(vertical = 8.dp)
            )
        }
        Text(
            text = buildAnnotatedString {
                for (part in card.descriptionParts) {
                    when (part.type) {
                        AnkiCard.DescriptionPartType.Text -> append(part.text)
                        // While hidden, answer text has the same foreground and background colour,
                        // so it shows as a solid bar; flipped, it becomes bold error-coloured text
                        // on the normal background.
                        AnkiCard.DescriptionPartType.Answer -> withStyle(
                            if (isFlipped) SpanStyle(color = answerColor, fontWeight = FontWeight.Bold)
                            else SpanStyle(color = markerColor, background = markerColor)
                        ) {
                            append(part.text)
                        }
                    }
                }
            },
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * スワイプ中のカードの背景: 右 (OK) と左 (NG) で色と文字を変えます
 *
 * @param state カードのスワイプ状態
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun dismissBackground(state: SwipeToDismissBoxState) {
    // No swipe direction maps to NOT_YET, which draws a transparent background and no label.
    val flickState = when (state.dismissDirection) {
        SwipeToDismissBoxValue.StartToEnd -> FlickState.OK
        SwipeToDismissBoxValue.EndToStart -> FlickState.NG
        SwipeToDismissBoxValue.Settled -> FlickState.NOT_YET
    }
    val color = when (flickState) {
        FlickState.NOT_YET -> Color.Transparent
        FlickState.OK -> MaterialTheme.colorScheme.primary
        FlickState.NG -> MaterialTheme.colorScheme.error
    }
    // The padding before background insets the coloured area 16 dp by 8 dp, and the second padding
    // keeps the label 24 dp inside it.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(color)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (flickState == FlickState.NG) Arrangement.End else Arrangement.Start
    ) {
        // The label is the enum name, "OK" or "NG"; for NG it sits at the end, the side a left
        // swipe uncovers.
        if (flickState != FlickState.NOT_YET) {
            Text(
                text = flickState.name,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
