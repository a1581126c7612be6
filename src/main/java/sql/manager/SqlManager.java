/*
 * Stores account-book entries and their category names in an SQLite file through SqlManager. The
 * constructor opens the database, creates and seeds the tables, and records the single timestamp
 * that each later insert uses. Entries live in jizhangben, and categories live in why. The
 * category operations keep both tables in step by matching the why text.
 */
package sql.manager;

import accountbook.com.MainActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqlManager {
	 final  String TABLE_NAME = "jizhangben";
	 SQLiteDatabase sqlfile;
	 String path;
	 private String time;
	 public SqlManager(){
		  try { 
			   path=MainActivity.getpath();
			  // The database file sits in the directory returned by MainActivity.getpath().
			  sqlfile = SQLiteDatabase.openOrCreateDatabase(path+"/DBAcc.dp3", null); 
			   // If the tables already exist, the create statement in init throws, the catch below
			   // absorbs it, and the seed categories are not inserted again.
			   init();
			  }catch(Exception e){  
				  System.out.println("初始化错误！");
			  }finally{
		    // Because this runs in finally, time is set even when opening fails; its yyyy-MM-dd
		    // HH:mm:ss form is what GetALLByTimer compares against as text.
		    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
			Date curDate=new Date(System.currentTimeMillis());
			// 获取当前时间 
				time = formatter.format(curDate); }
		  }
			 
		    private void init() {
		    	sqlfile.execSQL("create table jizhangben (id integer primary key autoincrement,type text,money integer,why text,timer datetime,instruction text)");
		    	System.out.println("记账本表1初始化成功");
		    	sqlfile.execSQL("create table why (why text)");
		    	System.out.println("记账本表2初始化成功");
		    	String[] s={"吃饭","烟酒","业务应酬","交通","学习","工资","其他"};
		    	for (int i = 0; i < s.length; i++){
		    	sqlfile.execSQL("insert into why (why) values ('"+s[i]+"')");
		    	}
		    	System.out.println("数据库初始化成功");
			}

			public void insert(String type,String money,String why,String instruction){
			 	System.out.println("insert type="+type);
			// The timer value is the constructor's timestamp, so all rows added through one
			// SqlManager share the same time.
			sqlfile.execSQL("insert into jizhangben (type,money,why,timer,instruction) values (?,?,?,?,?)",new Object[]{type,money,why,time,cutdot(instruction)});
			System.out.println("添加数据成功");
			
		}
			public Cursor GetAll(){
				// The caller owns the returned cursor and must close it.
				Cursor cs=sqlfile.rawQuery("select * from jizhangben",null);
				  return cs;
		
			}
			public Cursor GetALLByTimer(String timestr1,String timestr2,String whystr,String typemoneystr){
				String sqlstr="select * from jizhangben where timer>=?"+" and timer<=? and why=? and type=?";
				// Each bound is a yyyy-MM-dd day string widened to cover the whole day, so equal
				// start and end strings select all rows of that day.
				String[] args={cutdot(timestr1)+" 00:00:00",cutdot(timestr2)+" 23:59:59.999",String.valueOf(whystr),String.valueOf(typemoneystr)};
				System.out.println(sqlstr);
				Cursor cs = null;
				try {
				 // If the query throws, the message is printed and null is returned.
				 cs=sqlfile.rawQuery(sqlstr,args);	
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
				  return cs;
		
			}
			public String[] getlb(){
				List<String> li=new ArrayList<String>();
				Cursor cs=null;
				try {
				cs=sqlfile.rawQuery("select * from why",null);
				 // On an empty table, the getString call inside the loop throws, and the catch
				 // leaves the list empty, so the result is an empty array.
				 cs.moveToFirst();
	     do{
	    	
				  li.add(cs.getString(cs.getColumnIndex("why")));}
				 while (cs.moveToNext());
				} catch (Exception e) {
					
				} finally {
					if (cs!=null) cs.close();
				}
				 return li.toArray(new String[li.size()]);
		
			}
			public void InsertWhy(String why){
			 	System.out.println("insert why="+why);
				sqlfile.execSQL("insert into why (why) values (?)",new Object[]{why});
				System.out.println("添加数据成功");
				
			}
			public List<MoneyInfo> selectall(String type){
				System.out.println("serch type=="+type);
				return  search("select * from jizhangben where type=?",new String[]{String.valueOf(type)});
			}
			/**
			 * Removing a category also deletes every entry filed under it.
			 */
			public void delectType(String why){
				sqlfile.execSQL("delete from why where why=?",new Object[]{why});
				sqlfile.execSQL("delete from jizhangben where why=?",new Object[]{why});
			}
			public void delect(String id){
				sqlfile.execSQL("delete from jizhangben where id=?",new Object[]{id});
			}
			public void updata(String id, String type, String money, String why, String instruction){
				sqlfile.execSQL("update jizhangben set type=?,money=?,why=?,instruction=?"+" where id=?",new Object[]{type,money,why,cutdot(instruction),id});
			}
			/**
			 * Renames a category in both tables so that existing entries follow the new name.
			 */
			public void updata(String type , String oldtype){
				sqlfile.execSQL("update why set why=? where why=?",new Object[]{type,oldtype});
				sqlfile.execSQL("update jizhangben set why=? where why=?",new Object[]{type,oldtype});
			}
			private List<MoneyInfo> search(String sqlstr,String[] args){
				System.out.println("sqlstr="+sqlstr);
				List<MoneyInfo> li=new ArrayList<MoneyInfo> ();
				Cursor cs=null;
				try {
				cs=sqlfile.rawQuery(sqlstr,args);
				 cs.moveToFirst();
		     // Each row becomes one MoneyInfo; an exception ends the loop and returns whatever
		     // rows were already collected.
		     do{
		    	 MoneyInfo nfom = new MoneyInfo();
		    	 nfom.setId(cs.getString(cs.getColumnIndex("id")));
		    	 nfom.setMoney(cs.getString(cs.getColumnIndex("money")));
		    	 nfom.setType(cs.getString(cs.getColumnIndex("type")));
		    	 nfom.setTimer(cs.getString(cs.getColumnIndex("timer")));
		    	 nfom.setInstuction(cs.getString(cs.getColumnIndex("instruction")));
		    	 nfom.setWhy(cs.getString(cs.getColumnIndex("why")));
					  li.add(nfom);
					 }
					 while (cs.moveToNext());	
				} catch (Exception e) {
					System.out.println("查询出错--search");
				} finally {
					if (cs!=null) cs.close();
				}
				
				return li;
			}
			private String cutdot(String str){
				// Swaps each ASCII apostrophe for the typographic ’, so the stored text never
				// contains a straight single quote.
				return str.replace("'","’");
			}
}
