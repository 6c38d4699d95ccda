/*
 * Holder for the views of one study object cell, stored as the cell view's tag so that binding
 * does not search the view tree again. The cell, name and image views are public fields that also
 * have getters and setters. The bar, status and allotment views are private with getters and
 * setters. All fields stay null until they are set. getScoreLabel returns the same view as
 * getStatus.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 学習オブジェクトのセルのViewを保持するホルダー（得点バー付きのセルはバー・状態・配点も持つ）
 */
public class StudyObjectCellHolder {
    public View cellView;
    public TextView nameView;
    public ImageView imageView;
    /**
     * StudyObjectCellRenderer sets only the cell, name and image views, so these stay null for
     * cells it creates.
     */
    private View barRed;
    private View barGrey;
    private View barBase;
    private View barSpace;
    private TextView status;
    private TextView allotment;

    public View getCell() {
        return cellView;
    }

    public void setCell(View cell) {
        this.cellView = cell;
    }

    public TextView getName() {
        return nameView;
    }

    public void setName(TextView name) {
        this.nameView = name;
    }

    public ImageView getImage() {
        return imageView;
    }

    public void setImage(ImageView image) {
        this.imageView = image;
    }

    public View getBarRed() {
        return barRed;
    }

    public void setBarRed(View barRed) {
        this.barRed = barRed;
    }

    public View getBarGrey() {
        return barGrey;
    }

    public void setBarGrey(View barGrey) {
        this.barGrey = barGrey;
    }

    public View getBarBase() {
        return barBase;
    }

    public void setBarBase(View barBase) {
        this.barBase = barBase;
    }

    public View getBarSpace() {
        return barSpace;
    }

    public void setBarSpace(View barSpace) {
        this.barSpace = barSpace;
    }

    public TextView getStatus() {
        return status;
    }

    public void setStatus(TextView status) {
        this.status = status;
    }

    public TextView getAllotment() {
        return allotment;
    }

    public void setAllotment(TextView allotment) {
        this.allotment = allotment;
    }

    /** 得点（配点 x 問題数）を表示するラベル */
    public TextView getScoreLabel() {
        return status;
    }
}
