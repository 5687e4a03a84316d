package com.evvalor.educomp.smartclasspro.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid maps this class to the scpro_logs table: SmartClass Pro resource plays logged while
 * offline, one row each, sent to the server later and then deleted by uuid.
 */
@Table(name = "scpro_logs")
public class ScproLogsTable extends Model {
  @Column(name = "uuid")
  public String uuid;
  @Column(name = "resourceid")
  public String resourceId;
  @Column(name = "resourcetype")
  public String resourceType;
  @Column(name = "resourcename")
  public String resourceName;
  @Column(name = "chaptername")
  public String chapterName;
  @Column(name = "chapterid")
  public String chapterId;
  @Column(name = "topicid")
  public String topicId;
  @Column(name = "topicname")
  public String topicName;
  @Column(name = "accessstarttime")
  public String accessStartTime;
  @Column(name = "accessendtime")
  public String accessEndTime;
  @Column(name = "duration")
  public String duration;
}
