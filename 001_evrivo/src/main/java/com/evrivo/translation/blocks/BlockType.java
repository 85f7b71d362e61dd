package com.evrivo.translation.blocks;

/**
 * Kind of an article block, as the engine delivers it.
 */
public enum BlockType {
    BlockTypeText, BlockTypePhonetic, EBlockTypeLink, EBlockTypeImage, EBlockTypeSound, EBlockTypeTable,
    EBlockTypeTableRow, EBlockTypeTableColumn, EBlockTypeParagraph, EBlockTypeLabel, EBlockTypeHide,
    EBlockTypeHideControl, EBlockTypeInvisibleSeparator, EBlockTypeTest, EBlockTypeTestInput,
    EBlockTypeTestToken, EBlockPopupImage, EBlockUrl, EBlockPopupArticle
}
