package epub.room.mark;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

/**
 * 划线、批注表
 */
@Dao
public interface NoteDao {
    /**
     * Plain insert aborts when the uuid already exists.
     */
    @Insert
    long insert(PageMark mark);

    /**
     * REPLACE deletes any existing row with the same uuid and writes this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrReplace(PageMark mark);

    @Update
    int update(PageMark mark);

    /**
     * Rows are matched by uuid; the return is the number of rows changed, and marks with no
     * matching row add nothing to it.
     */
    @Update
    int updateList(List<PageMark> mark);

    //更新所有
    @Update
    int updateAll(PageMark... marks);

    /**
     * 获取已写入的除公共笔记以外的所有笔记
     *
     * @param bookId 书籍id
     * @param puid   用户id
     * @return 所有笔记
     */
    @Query("select * from note where bookId = :bookId and userId = :puid order by fileId asc , createTime desc")
    List<PageMark> getNotesByUser(String bookId, String puid);

    /**
     * 获取除公共笔记和被删除的笔记以外的所有笔记
     *
     * @param bookId 书籍id
     * @param puid   用户id
     * @return 所有笔记
     */
    @Query("select * from note where bookId = :bookId and userId = :puid and operation != :operation order by fileId asc , contentId asc")
    List<PageMark> getNotesByUserExcludingOperation(String bookId, String puid, int operation);

    /**
     * 获取除被删除的笔记以外的所有笔记
     *
     * @param bookId 书籍id
     * @param fileId 章节id
     * @return 所有笔记
     */
    @Query("select * from note where bookId = :bookId and fileId = :fileId and operation != :operation order by fileId asc , createTime desc")
    List<PageMark> getNotesByFileExcludingOperation(String bookId, int fileId, int operation);

    /**
     * 获取已写入的公共笔记
     *
     * @param bookId 书籍id
     * @return 所有笔记
     */
    @Query("select * from note where bookId = :bookId and userId = '' order by fileId asc,createTime desc")
    List<PageMark> getBookNotes(String bookId);

    /**
     * 获取章节笔记
     *
     * @param bookId 书籍cid
     * @param fileId 章节id
     * @return 笔记
     */
    @Query("select * from note where bookId = :bookId and fileId = :fileId order by fileId asc , createTime desc")
    List<PageMark> getNotesByFile(String bookId, int fileId);

    /**
     * Deletes by uuid only; bookId is not checked here, unlike deleteByBookIdAndUuid.
     */
    @Delete
    int delete(PageMark mark);

    /**
     * 根据uuid删除笔记
     *
     * @param uuid   笔记唯一id
     * @param bookId 书籍id
     */
    @Query("delete from note where bookId = :bookId and uuid = :uuid")
    int deleteByBookIdAndUuid(String bookId, String uuid);
}
