package com.elnoren.mobile.dalnetia.ui;

/**
 * 文档分类列表："documentType" 指定的文档类型，未指定时列出全部文档（doc）。
 */
public class CategoryDocumentsListActivity extends CloudCategoryListActivity {

    @Override
    protected String getCategoryType() {
        String documentType = getIntent().getStringExtra("documentType");
        return documentType == null ? "doc" : documentType;
    }
}
