// Stand-in for AppLovin's card view code (not the real code): the state of a card.
package com.applovinui;

public class InlineCarouselCardState {
}
