/*
 * Represents one bookshelf entry: either a single Book, or a named folder that holds a list of
 * books. It also carries selection and pinned-to-top flags. The constructor used sets exactly one
 * of isDir and isBook. BookGroupComparator reads isBook to choose between book and group.
 */
package com.evrovan.reader.doggy.model;

import com.evrovan.booklib.db.dao.Book;

import java.util.List;

public class ShelfBookGroup {

	private String name;
	private Book book;
	private List<Book> group;
	private boolean isDir = false;
	private boolean isBook = false;
	private boolean isSelected = false;
	private boolean isTop = false;

	/**
	 * Folder form: book stays null and isBook stays false.
	 */
	public ShelfBookGroup(String name, List<Book> group,boolean isTop) {
		super();
		isDir = true;
		this.name = name;
		this.group = group;
		this.isTop = isTop;
	}

	/**
	 * Single-book form: name and group stay null and isDir stays false.
	 */
	public ShelfBookGroup(Book book,boolean isTop) {
		super();
		isBook = true;
		this.book = book;
		this.isTop = isTop;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}

	public List<Book> getGroup() {
		return group;
	}

	public void setGroup(List<Book> group) {
		this.group = group;
	}

	public boolean isDir() {
		return isDir;
	}

	public void setDir(boolean isDir) {
		this.isDir = isDir;
	}

	public boolean isBook() {
		return isBook;
	}

	/**
	 * Overloads setBook(Book). It changes only the isBook flag, not isDir or the stored book, so
	 * the two flags can be left disagreeing.
	 */
	public void setBook(boolean isBook) {
		this.isBook = isBook;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

}
